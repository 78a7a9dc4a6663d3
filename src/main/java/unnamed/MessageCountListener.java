/*
 * Receives the TextEvent messages that SearchBarWidget registers for, and shows each event's text
 * as the badge count on that widget's message icon.
 */
package unnamed;

import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

public class MessageCountListener implements MessageListener {

    private final SearchBarWidget owner;

    public MessageCountListener(SearchBarWidget owner) {

        this.owner = owner;
    }

    @Override
    public void onMessage(ThreadModeAware n) {
        TextEvent event = (TextEvent) n;
        updateMessageCount(event);
    }

    public void updateMessageCount(TextEvent event) {
        owner.setMessageNum(event.text);
    }
}
