/*
 * Serves app info from CenterCacheManager, looked up by scene name, app id and version. Only
 * ONLINE and TRIAL scenes are looked up, a missing scene counts as ONLINE, and a query that
 * disables cache gets null. getAppInfoModel builds on getAppModel, and the update-time and
 * URL-mapping members keep no state.
 */
package com.alibaba.triver.resource;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.triver.center.CenterCacheManager;

public class TriverAppInfoManager implements RVAppInfoManager {
    @Override
    public AppModel getAppModel(@NonNull AppInfoQuery query) {
        // A query with no scene is looked up under the key "ONLINE" with its own app id and
        // version.
        AppInfoScene scene = query.getScene() != null ? query.getScene() : AppInfoScene.ONLINE;
        AppModel appModel = null;
        try {
            // Cache-disabled queries return null right away and skip the lookup.
            if (query.isDisableCache()) {
                return appModel;
            }
            if (scene == AppInfoScene.ONLINE || scene == AppInfoScene.TRIAL) {
                appModel = CenterCacheManager.getAppInfo(scene.name(), query.getAppId(), query.getVersion());
            }
        } catch (Exception e) {
            // Lookup errors are logged and give null, the same result as a miss.
            RVLogger.e("Triver:AppInfoCenter", "getAppModel error", e);
        }
        return appModel;
    }

    @Override
    public AppInfoModel getAppInfoModel(@NonNull AppInfoQuery query) {
        AppModel appModel = getAppModel(query);
        if (appModel != null) {
            return appModel.getAppInfoModel();
        } else {
            return null;
        }
    }

    @Override
    public long getLastUpdateTime(String appId) {
        // Returns 0 for every app id, since no update time is stored.
        return 0;
    }

    @Override
    public void refreshUpdateTime(String appId, long updateTime) {

    }

    @Override
    @Nullable
    public String findUrlMappedAppId(String url) {
        return null;
    }
}
