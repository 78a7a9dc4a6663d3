/*
 * Holder for one text string that reports thread mode 0, unlike the event classes.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class TextPayload implements ThreadModeAware {
    public String text;

    @Override
    public int getThreadMode() {
        return 0;
    }
}
