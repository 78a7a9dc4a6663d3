package unnamed;

import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine for the app.
 */
public class WeexSdkInitializer {

    public static void init() {
        // Passes whatever application RuntimeConfig holds at the time of the call.
        WXSDKEngine.initialize(RuntimeConfig.getApplication());
    }
}
