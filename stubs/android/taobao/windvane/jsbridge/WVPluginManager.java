// Stand-in for the hybrid WebView container's plugin table (bridge name -> plugin class, plus method aliases)
// and its call entry, which does what a page's window.WindVane.call does: it finds the plugin for the page,
// makes it on first use and hands it the action and JSON params.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<?>> plugins = new HashMap<>();
    private static final Map<String, String> aliases = new HashMap<>();
    private static final Map<IWVWebView, Map<String, WVApiPlugin>> pagePlugins = new WeakHashMap<>();

    public static void registerPlugin(String name, Class<?> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    public static void registerPlugin(String name, Class<?> pluginClass, boolean global) {
        plugins.put(name, pluginClass);
    }

    public static void unregisterPlugin(String name) {
        plugins.remove(name);
    }

    public static void registerAlias(String newName, String newMethod, String originName, String originMethod) {
        aliases.put(newName + "." + newMethod, originName + "." + originMethod);
    }

    public static void unregisterAlias(String newName, String newMethod) {
        aliases.remove(newName + "." + newMethod);
    }

    /** Runs one bridge call from the page in webview; false when no plugin takes it. */
    public static boolean call(IWVWebView webview, String name, String action, String params, WVCallBackContext callback) {
        String origin = aliases.get(name + "." + action);
        if (origin != null) {
            name = origin.substring(0, origin.indexOf('.'));
            action = origin.substring(origin.indexOf('.') + 1);
        }
        Class<?> pluginClass = plugins.get(name);
        if (pluginClass == null) {
            callback.error(WVResult.RET_NO_METHOD);
            return false;
        }
        Map<String, WVApiPlugin> page = pagePlugins.get(webview);
        if (page == null) {
            page = new HashMap<>();
            pagePlugins.put(webview, page);
        }
        WVApiPlugin plugin = page.get(name);
        try {
            if (plugin == null) {
                plugin = (WVApiPlugin) pluginClass.newInstance();
                plugin.initialize(webview.getContext(), webview, null);
                page.put(name, plugin);
            }
        } catch (ReflectiveOperationException e) {
            callback.error(WVResult.RET_FAIL);
            return false;
        }
        return plugin.execute(action, params, callback);
    }

    /** Hands an activity result to the plugins of the page. */
    public static void onActivityResult(IWVWebView webview, int requestCode, int resultCode, android.content.Intent data) {
        Map<String, WVApiPlugin> page = pagePlugins.get(webview);
        if (page != null) {
            for (WVApiPlugin plugin : page.values()) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** Tells the plugins of a page that it shows (true) or hides (false). */
    public static void onResume(IWVWebView webview, boolean resumed) {
        Map<String, WVApiPlugin> page = pagePlugins.get(webview);
        if (page != null) {
            for (WVApiPlugin plugin : page.values()) {
                if (resumed) {
                    plugin.onResume();
                } else {
                    plugin.onPause();
                }
            }
        }
    }

    /** Ends the plugins of a page that goes away. */
    public static void onDestroy(IWVWebView webview) {
        Map<String, WVApiPlugin> page = pagePlugins.remove(webview);
        if (page != null) {
            for (WVApiPlugin plugin : page.values()) {
                plugin.onDestroy();
            }
        }
    }


    /** The original plugin ("name") and method ("method") the alias stands for, or null. */
    public static Map<String, String> getOriginalPlugin(String pluginName, String methodName) {
        String origin = aliases.get(pluginName + "." + methodName);
        if (origin == null) {
            return null;
        }
        Map<String, String> plugin = new java.util.HashMap<String, String>();
        plugin.put("name", origin.substring(0, origin.indexOf('.')));
        plugin.put("method", origin.substring(origin.indexOf('.') + 1));
        return plugin;
    }
}
