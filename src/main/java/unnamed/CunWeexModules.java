package unnamed;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import org.solmera.plugin.example.TestPluginModule;

/**
 * Registers the Weex plugin library (org.solmera.plugin): its modules under their WeexModuleName and its
 * components under their ComponentName.
 */
public class CunWeexModules {

    public static void init() {
        register(TestPluginModule.class);
    }

    static void register(Class<? extends WXModule> module) {
        WeexModuleName name = module.getAnnotation(WeexModuleName.class);
        try {
            WXSDKEngine.registerModule(name.name().isEmpty() ? name.value() : name.name(), module);
        } catch (WXException e) {
            Logger.logError(e);
        }
    }
}
