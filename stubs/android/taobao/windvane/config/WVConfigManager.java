// Stand-in for the hybrid WebView container's local config store: key -> value, in memory.
package android.taobao.windvane.config;

import java.util.HashMap;
import java.util.Map;

public class WVConfigManager {
    private static final WVConfigManager INSTANCE = new WVConfigManager();
    public final Map<String, String> values = new HashMap<>();

    public static WVConfigManager a() {
        return INSTANCE;
    }

    public void a(String key, String value) {
        values.put(key, value);
    }
}
