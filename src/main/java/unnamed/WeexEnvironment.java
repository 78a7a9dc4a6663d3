package unnamed;

import android.app.Application;

import com.taobao.weex.WXEnvironment;

import java.util.Map;

/**
 * The environment Weex pages see: the app's identity added as custom options.
 */
public class WeexEnvironment {

    public static void init(Application application) {
        com.taobao.weex.i.a("appName", RuntimeConfig.getAppCode());
        com.taobao.weex.i.a("appGroup", RuntimeConfig.getChannel());
    }

    /**
     * Delegates to WXEnvironment; this class keeps no config of its own.
     */
    public static Map<String, String> getConfig() {
        return WXEnvironment.getConfig();
    }
}
