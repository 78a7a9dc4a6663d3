// Stands in for the hybrid WebView container's offline-package config manager, under its lost name.
// The package server can't be reached, so an update of the package config ends in updateError.
package unnamed;

import android.taobao.windvane.config.WVConfigUpdateCallback;

public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public void updatePackageAppConfig(WVConfigUpdateCallback callback, String defaultUrl, String version) {
        callback.updateError("package config", "unreachable: " + defaultUrl);
    }
}
