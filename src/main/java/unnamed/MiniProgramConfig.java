package unnamed;

import android.text.TextUtils;

/**
 * The url of the app's own mini program: the debug url when one is switched on, else the one the
 * mini-program bundle was started with ("app-url" in bundles_config.ini).
 */
public class MiniProgramConfig {
    private static String appUrl = "";

    public static void setAppUrl(String url) {
        // Null is stored as an empty string, so getAppUrl never returns null from this field.
        appUrl = url == null ? "" : url;
    }

    public static String getAppUrl() {
        String debugUrl = DebugConfig.getInstance().getEffectiveUrl();
        // A null or empty debug url falls back to appUrl.
        return TextUtils.isEmpty(debugUrl) ? appUrl : debugUrl;
    }
}
