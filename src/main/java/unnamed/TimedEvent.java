/*
 * Event stamped at construction with a caller-supplied timestamp, plus optional name, value and
 * flag fields; it reports thread mode 2.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class TimedEvent implements ThreadModeAware {
    public long timestamp;
    public String name;
    public String value;
    public boolean flagged;

    public TimedEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
