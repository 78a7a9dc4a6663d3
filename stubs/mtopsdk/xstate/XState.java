// Stand-in for the MTOP gateway SDK's shared request state: keeps the values it is set per key.
package mtopsdk.xstate;

import java.util.HashMap;
import java.util.Map;

public final class XState {
    private static final Map<String, String> values = new HashMap<String, String>();

    private XState() {
    }

    public static synchronized void setValue(String key, String name, String value) {
        values.put(key + ":" + name, value);
    }

    public static synchronized void removeKey(String key, String name) {
        values.remove(key + ":" + name);
    }

    public static synchronized String getValue(String key, String name) {
        return values.get(key + ":" + name);
    }
}
