/*
 * Keeps one process-wide list of MessageListener objects and passes each notification to all of
 * them in the order they were added. getInstance creates the single instance lazily on its first
 * call. addListener skips a listener that is already present, so each one is called at most once
 * per notification. When $ipChange is set, every public method hands off to it instead.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter {

    public static transient volatile IpChange $ipChange;

    private static MessageCenter instance;

    private List<MessageListener> listeners;

    private MessageCenter() {
        listeners = new ArrayList<>();
    }

    public static MessageCenter getInstance() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (MessageCenter) $ipChange.ipc$dispatch("a.()Lcit;",
                    new Object[]{});
        }

        if (instance == null) {
            instance = new MessageCenter();
        }

        return instance;
    }

    public void addListener(MessageListener listener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lciu;)V",
                    new Object[]{this, listener});
            return;
        }

        // contains compares with equals, so two equal listeners count as one.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Lciu;)V",
                    new Object[]{this, listener});
            return;
        }

        // Removing a listener that was never added has no effect.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners(int type, String msg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ILjava/lang/String;)V",
                    new Object[]{this, new Integer(type), msg});
            return;
        }

        // Listeners run synchronously on the caller's thread, one after another.
        for (MessageListener listener : listeners) {
            listener.onMessage(type, msg);
        }
    }

}
