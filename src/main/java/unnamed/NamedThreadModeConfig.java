/*
 * Holds a key, a count and a cached flag in public mutable fields, and reports the constant thread
 * mode 2 through ThreadModeAware.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class NamedThreadModeConfig implements ThreadModeAware {
    public String key;
    public int count;
    public boolean cached;

    public NamedThreadModeConfig(
            String key,
            int count,
            boolean cached) {
        this.key = key;
        this.count = count;
        this.cached = cached;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
