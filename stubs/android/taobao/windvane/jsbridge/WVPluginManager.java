// Stand-in for WindVane's WVPluginManager (the hybrid container's JS bridge registry): here only the plugin
// aliases, a new plugin/method name standing for an original one.
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {

    private static final Map<String, Map<String, String>> ALIASES = new ConcurrentHashMap<String, Map<String, String>>();

    public static void registerAlias(String newPluginName, String newMethodName, String originPluginName,
                                     String originMethodName) {
        Map<String, String> origin = new HashMap<String, String>();
        origin.put("name", originPluginName);
        origin.put("method", originMethodName);
        ALIASES.put(newPluginName + "::" + newMethodName, origin);
    }

    public static void unregisterAlias(String newPluginName, String newMethodName) {
        ALIASES.remove(newPluginName + "::" + newMethodName);
    }

    /** The original plugin ("name") and method ("method") the alias stands for, or null. */
    public static Map<String, String> getOriginalPlugin(String pluginName, String methodName) {
        return ALIASES.get(pluginName + "::" + methodName);
    }
}
