package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Click events of the app's screens; the events sent are kept.
 */
public class Tracker {
    private static final List<String> events = new ArrayList<String>();

    public static synchronized void track(String event, HashMap params) {
        events.add(event);
    }

    public static synchronized List<String> events() {
        return new ArrayList<String>(events);
    }
}
