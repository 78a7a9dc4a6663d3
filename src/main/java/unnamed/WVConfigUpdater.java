/*
 * Handles a WindVane config update request. It skips the request in one configuration state and
 * otherwise passes the callback, ucArch and getSnapshotN() to WVCustomConfigManager.
 */
package unnamed;

import android.taobao.windvane.config.WVConfigUpdateCallback;
import android.text.TextUtils;

class WVConfigUpdater extends android.taobao.windvane.config.k {

    final WVConfigRegistrar outer;

    WVConfigUpdater(WVConfigRegistrar outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void update(String ucArch, WVConfigUpdateCallback callback) {
        // Both conditions must hold to skip; if either fails, the custom config update runs.
        if (TextUtils.equals("3", android.taobao.windvane.config.a.f)
                && !android.taobao.windvane.packageapp.adaptive.e.getInstance().useOldConfig()) {
            return;
        }
        WVCustomConfigManager.getInstance().updateCustomConfig(callback, ucArch, getSnapshotN());
    }

}
