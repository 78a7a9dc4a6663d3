/*
 * Event carrying one mutable text string; it reports thread mode 2.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class TextEvent implements ThreadModeAware {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
