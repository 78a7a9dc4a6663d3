/*
 * Event carrying one final boolean; it reports thread mode 2, as TaskEvent, TextEvent and
 * TimedEvent do.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class FlagEvent implements ThreadModeAware {
    public final boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
