package unnamed;

import java.util.Map;

/**
 * Reads init parameters: the value under a key, or the default when the map or the value is absent.
 */
public class MapParams {
    public static String getValue(Map<String, String> params, String key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        String value = params.get(key);
        // An empty string is returned as it is. Only null falls back to the default.
        return value != null ? value : defaultValue;
    }
}
