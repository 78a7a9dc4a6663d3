/*
 * Holds a name, a size and an active flag in public mutable fields, and reports the constant
 * thread mode 2 through ThreadModeAware.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class NamedThreadModeOption implements ThreadModeAware {
    public String name;
    public int size;
    public boolean active;

    public NamedThreadModeOption(
            String name,
            int size,
            boolean active) {
        this.name = name;
        this.size = size;
        this.active = active;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
