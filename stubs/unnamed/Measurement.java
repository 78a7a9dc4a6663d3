// Stand-in for the APM SDK's Measurement: keeps the properties, data and results put under one key.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Measurement {
    private final String name;
    private final Map<String, Object> properties = new HashMap<>();
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, Object> results = new HashMap<>();

    public Measurement(String name, Map<String, Object> properties) {
        this.name = name;
        addProperties(properties);
    }

    public synchronized void addProperties(Map<String, Object> map) {
        if (map != null) properties.putAll(map);
    }

    public synchronized void addData(Map<String, Object> map) {
        if (map != null) data.putAll(map);
    }

    public synchronized void addResult(Map<String, Object> map) {
        if (map != null) results.putAll(map);
    }

}
