package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Config values the remote-debug tools set in place of the app's own while they run, by key.
 */
public class ConfigOverrideManager {
    private static final ConfigOverrideManager INSTANCE = new ConfigOverrideManager();
    private final Map<String, String> overrides = new ConcurrentHashMap<>();

    public static ConfigOverrideManager getInstance() {
        return INSTANCE;
    }

    public boolean contains(String key) {
        return key != null && overrides.containsKey(key);
    }

    public String getConfig(String key) {
        return overrides.get(key);
    }

    public boolean getConfigBoolean(String key) {
        return Boolean.parseBoolean(overrides.get(key));
    }

    public JSONObject getConfigJSONObject(String key) {
        return JSON.parseObject(overrides.get(key));
    }

    public JSONArray getConfigJSONArray(String key) {
        return JSON.parseArray(overrides.get(key));
    }
}
