package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow events of the scan screens; the events sent are kept.
 */
public class FlowTracker {
    private static final FlowTracker INSTANCE = new FlowTracker();
    private final List<String> events = new ArrayList<String>();

    public static FlowTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String event) {
        events.add(event);
    }

    public synchronized List<String> events() {
        return new ArrayList<String>(events);
    }
}
