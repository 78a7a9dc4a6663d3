/*
 * Keeps a static, process-wide registry of bridge module factories by name, filled by direct
 * registration or from API config files in the app's assets. Non-singleton modules get a
 * BaseBridgeFactory, and singletons get a SingletonBridgeFactory and are reported to the listener.
 * loadConfigs runs at most once, registers each listed class as non-singleton and records module
 * and method names in apiConfig.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.rt.module.base.BaseBridgeFactory;
import com.taobao.windmill.rt.module.base.BridgeFactory;
import com.taobao.windmill.rt.module.base.SingletonBridgeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeRegistry {
    /**
     * Both maps share one name space. A singleton registration removes the name from
     * moduleFactories, but a non-singleton one leaves any singleton entry in place.
     */
    private static final Map<String, BridgeFactory<? extends JSBridge>> singletonModules = new HashMap<>();
    private static final Map<String, BridgeFactory<? extends JSBridge>> moduleFactories = new HashMap<>();

    private static List<ApiModuleInfo> moduleInfos = new ArrayList<>();
    private static List<DslConfig> dslConfigs = new ArrayList<>();
    /**
     * Maps each module name loaded from config to a JSON array of its method names; a later entry
     * with the same module name replaces the earlier one.
     */
    public static JSONObject apiConfig = new JSONObject(); // 插件模块和方法信息
    private static RegistryListener listener; // 模块注册监听器
    /**
     * Set before any file is read, so a load that fails part way is not retried by later calls.
     */
    static boolean initialized = false; // 是否初始化
    public static boolean ready = false;

    /**
     * Only singleton registrations notify the listener. The listener is read into a local once, so
     * the null check and the call use the same reference.
     */
    public static <T extends JSBridge> void registerModule(String name, Class<T> cls, boolean singleton) {
        if (!singleton) {
            moduleFactories.put(name, new BaseBridgeFactory<>(cls));
        } else {
            moduleFactories.remove(name);
            singletonModules.put(name, new SingletonBridgeFactory<>(cls));
            RegistryListener l = listener;
            if (l != null) {
                l.onModuleRegistered(name, cls, singleton);
            }
        }
    }

    public static void loadConfigs(Context context) {
        if(initialized){
            return;
        }
        initialized = true;
        AssetManager assetManager = context.getAssets();
        try {
            String[] owFiles = assetManager.list("");
            for (String configName : owFiles) {
                // matches needs the whole name to fit, with at least one character before
                // "windmillapi.json": "mapwindmillapi.json" is read, but a file named exactly
                // "windmillapi.json" is not.
                if (configName.matches(".+windmillapi\\.json")) {
                    JSONObject configObj = JSON.parseObject(com.taobao.windmill.a.a(context, configName));
                    JSONArray apis = configObj.getJSONArray("registerApi");
                    JSONObject dsl = configObj.getJSONObject("registerDsl");
                    if (apis != null) {
                        for (int i = 0; i < apis.size(); i++) {
                            // Each entry has its own try, so a bad entry, such as a class that
                            // cannot be loaded, is logged and skipped, and the remaining entries
                            // are still read.
                            try {
                            ApiModuleInfo moduleInfo = new ApiModuleInfo();
                            JSONObject jsApi = apis.getJSONObject(i);
                            moduleInfo.moduleName = jsApi.getString("moduleName");
                            moduleInfo.moduleClass = jsApi.getString("moduleClass");
                            String packageName = jsApi.getString("moduleClassPackage");
                            // 加载插件类并注册到windmill中
                            Class cls = Class.forName(packageName + "." + moduleInfo.moduleClass);
                            // Registration happens before the methods are read. An entry whose
                            // methods object is missing therefore stays registered but is left out
                            // of moduleInfos and apiConfig.
                            BridgeRegistry.registerModule(moduleInfo.moduleName, cls, false);

                            JSONObject methodsObject = jsApi.getJSONObject("methods"); // 获取该模块下所有相关方法
                            for (Map.Entry<String, Object> entry : methodsObject.entrySet()) {
                                moduleInfo.methodNames.add(entry.getKey());
                                moduleInfo.methods.put(entry.getKey(), (JSONObject) entry.getValue());
                            }
                            moduleInfos.add(moduleInfo);
                            // 记录所有插件模块和方法的名字
                            apiConfig.put(moduleInfo.moduleName, new JSONArray(moduleInfo.methodNames));
                            } catch (Exception e) {
                                com.taobao.windmill.service.f log = com.taobao.windmill.d.a(com.taobao.windmill.service.f.class);
                                if (log != null) {
                                    log.d("windmill", e.getMessage());
                                }
                            }
                        }
                    }
                    if (dsl != null) {
                        DslConfig dslConfig = new DslConfig();
                        dslConfig.scope = dsl.getString("scope");
                        JSONArray maps = dsl.getJSONArray("map");
                        // A missing map array throws here and is caught only by the outer handler,
                        // which stops reading every remaining asset file.
                        for (int i = 0; i < maps.size(); i++) {
                            String apiName = maps.getJSONObject(i).getString("moduleMethod");
                            String mappedApiName = maps.getJSONObject(i).getString(
                                "apiName");
                            dslConfig.apiMap.put(apiName, mappedApiName);
                            com.taobao.windmill.rt.util.e.a(apiName, dslConfig.scope, mappedApiName);
                        }
                        dslConfigs.add(dslConfig);
                    }
                }
            }
        } catch (Exception e) {
            com.taobao.windmill.service.f log = com.taobao.windmill.d.a(com.taobao.windmill.service.f.class);
            if (log != null) {
                log.d("windmill", e.getMessage());
            }
        }
    }

    public static boolean hasModule(String name) {
        return moduleFactories.containsKey(name) || singletonModules.containsKey(name);
    }

    /**
     * Non-singleton factories win when a name is in both maps.
     */
    public static BridgeFactory<? extends JSBridge> getModule(String name) {
        if (moduleFactories.containsKey(name)) {
            return moduleFactories.get(name);
        }
        if (singletonModules.containsKey(name)) {
            return singletonModules.get(name);
        }
        return null;
    }

    /**
     * Returns the map's live key set, so later registrations appear in it.
     */
    public static Iterable<String> getSingletonModuleNames() {
        return singletonModules.keySet();
    }

    public static Iterable<String> getModuleNames() {
        return moduleFactories.keySet();
    }

    private static class ApiModuleInfo {
        List<Object> methodNames = new ArrayList<>();
        Map<String, JSONObject> methods = new HashMap<>();
        String moduleName;
        String moduleClass;
    }

    private static class DslConfig {
        Map<String, String> apiMap = new HashMap<>();
        String scope;
    }

    public static void setListener(RegistryListener l) {
        listener = l;
    }

    public interface RegistryListener {
        <T extends JSBridge> void onModuleRegistered(String name, Class<T> cls, boolean singleton);
    }
}
