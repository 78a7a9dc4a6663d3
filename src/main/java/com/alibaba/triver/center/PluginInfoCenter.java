package com.alibaba.triver.center;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.center.storage.PluginInfoDao;
import com.alibaba.triver.center.storage.PluginInfoStorage;

/**
 * Plugin infos for an app: the cached one from plugin storage, a synchronous request, and caching a
 * loaded one.
 */
public class PluginInfoCenter {

    public static PluginModel findPluginModel(String appId, String pluginId, String version) {
        // Looked up by plugin id and version only; appId does not narrow the search.
        PluginInfoDao dao = PluginInfoStorage.getInstance().getPluginInfo(pluginId, version);
        return dao != null ? dao.pluginInfo : null;
    }

    /** The plugin-info request goes to the business gateway, which has no answer here. */
    public static PluginModel syncLoadPluginInfo(String appId, String pluginId, String version, App app, ApiContext apiContext) {
        return null;
    }

    public static void cacheAppInfoModels(String appId, PluginModel pluginModel) {
        // A null model caches nothing and adds no subscription.
        if (pluginModel == null) {
            return;
        }
        PluginInfoDao dao = new PluginInfoDao();
        // The plugin model's app id serves as the plugin id of the row.
        dao.pluginId = pluginModel.getAppId();
        dao.version = pluginModel.getVersion();
        dao.pluginInfo = pluginModel;
        // Request time and use time start equal when an info is cached.
        dao.lastRequestTimeStamp = System.currentTimeMillis();
        dao.lastUsedTimeStamp = dao.lastRequestTimeStamp;
        PluginInfoStorage.getInstance().insertOrUpdateInfo(dao);
        // Records that appId uses this plugin, after the info row is written.
        PluginInfoStorage.getInstance().addSubscription(dao.pluginId, appId);
    }
}
