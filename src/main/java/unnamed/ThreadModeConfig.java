/*
 * Holds a level, a limit and an enabled flag in public mutable fields, and reports the constant
 * thread mode 2 through ThreadModeAware.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class ThreadModeConfig implements ThreadModeAware {
    public int level;
    public int limit;
    public boolean enabled;

    public ThreadModeConfig(
            int level,
            int limit,
            boolean enabled) {
        this.level = level;
        this.limit = limit;
        this.enabled = enabled;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
