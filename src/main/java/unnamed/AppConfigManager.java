package unnamed;

import android.taobao.windvane.config.WVConfigUpdateCallback;

/**
 * Fetches the offline package config. There is no package server for this app, so every update reports an
 * error.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public void updatePackageAppConfig(WVConfigUpdateCallback callback, String defaultUrl, String version) {
        callback.updateError("package config", "unavailable");
    }
}
