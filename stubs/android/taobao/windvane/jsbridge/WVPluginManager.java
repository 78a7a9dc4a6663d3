// Stands in for the hybrid container's plugin table (android.taobao.windvane.jsbridge.WVPluginManager).
// call() is what the page's bridge call does: it follows an alias, makes the plugin registered
// under the name, and hands it the action, the JSON params and the callback.
package android.taobao.windvane.jsbridge;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {
    private static final Map<String, Class<?>> PLUGINS = new HashMap<>();
    private static final Map<String, String[]> ALIASES = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<?> pluginClass) {
        PLUGINS.put(name, pluginClass);
    }

    public static synchronized void registerPlugin(String name, Class<?> pluginClass, boolean global) {
        PLUGINS.put(name, pluginClass);
    }

    public static synchronized void unregisterPlugin(String name) {
        PLUGINS.remove(name);
    }

    public static synchronized void registerAlias(String aliasPlugin, String aliasMethod,
                                                  String plugin, String method) {
        ALIASES.put(aliasPlugin + "." + aliasMethod, new String[]{plugin, method});
    }

    public static synchronized void unregisterAlias(String aliasPlugin, String aliasMethod) {
        ALIASES.remove(aliasPlugin + "." + aliasMethod);
    }

    public static synchronized Class<?> getPluginClass(String name) {
        return PLUGINS.get(name);
    }

    public static boolean call(Context context, String plugin, String action, String params,
                               WVCallBackContext callback) {
        Class<?> cls;
        synchronized (WVPluginManager.class) {
            String[] target = ALIASES.get(plugin + "." + action);
            if (target != null) {
                plugin = target[0];
                action = target[1];
            }
            cls = PLUGINS.get(plugin);
        }
        if (cls == null) {
            callback.error("{\"ret\":\"HY_NO_HANDLER\"}");
            return false;
        }
        try {
            WVApiPlugin instance = (WVApiPlugin) cls.newInstance();
            instance.initialize(context, null, null);
            return instance.execute(action, params, callback);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
