package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subscribers by topic: a bundle hands a topic's events to the subscribers of that topic, e.g. the
 * "safemode" listeners.
 */
public class EventCenter {
    private final Map<String, List<Object>> subscribers = new HashMap<String, List<Object>>();

    public synchronized void subscribe(String topic, Object subscriber) {
        List<Object> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<Object>();
            subscribers.put(topic, list);
        }
        // The same subscriber may be added twice, and it is then listed twice.
        list.add(subscriber);
    }

    public synchronized void unsubscribe(String topic, Object subscriber) {
        List<Object> list = subscribers.get(topic);
        if (list != null) {
            // remove drops only the first match, and a topic that becomes empty keeps its list.
            list.remove(subscriber);
        }
    }

    /** The topic's subscribers, in the order they came. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getSubscribers(String topic, Class<?> eventClass, Class<?> resultClass) {
        List<Object> list = subscribers.get(topic);
        // Returns a copy, so callers may iterate while others subscribe. The cast is unchecked, so
        // a wrong type fails only where it is used.
        return list == null ? new ArrayList<T>() : new ArrayList<T>((List<T>) list);
    }
}
