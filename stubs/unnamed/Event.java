// Stand-in for the APM SDK's procedure Event: a named event with its values.
package unnamed;

import java.util.Map;

public class Event {
    private final String name;
    private final Map<String, Object> values;

    public Event(String name, Map<String, Object> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
