/*
 * Holds a priority, an enabled flag and a retry count in final fields read through getters, and
 * reports the constant thread mode 2 through ThreadModeAware.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class ThreadModeParams implements ThreadModeAware {
    private final int priority;
    private final boolean enabled;
    private final int retries;

    public ThreadModeParams(int priority, boolean enabled) {
        // The two-argument form delegates with retries set to 0.
        this(priority, enabled, 0);
    }

    public ThreadModeParams(int priority, boolean enabled, int retries) {
        this.priority = priority;
        this.enabled = enabled;
        this.retries = retries;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRetries() {
        return retries;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
