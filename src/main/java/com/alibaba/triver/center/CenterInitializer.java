/*
 * Caches and fetches plugin metadata for host apps on worker threads. getCachedPluginModel returns
 * a stored PluginModel only when the host is subscribed to the plugin and the row was last fetched
 * within a sync window read from the triver_common_config group. requestPluginModel fetches a
 * fresh model over the network through PluginInfoRequest. savePluginModel stores that model and
 * records the host's subscription, which lets a later cached lookup succeed. clearUnusedCache and
 * clearCache prune the same PluginInfoStorage data that the lookups read.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.PluginInfoDao;
import com.alibaba.triver.center.storage.PluginInfoStorage;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.RequestClient;
import unnamed.RequestResult;
import unnamed.ZCacheHelper;

public class CenterInitializer {
    /**
     * One day in seconds: 24 × 60 × 60.
     */
    private static final long DEFAULT_MAX_SYNC_SECONDS = 86400L;
    private static final String TAG = "AriverTriver:PluginInfoCenter";

    public CenterInitializer() {
    }

    /**
     * Returns null unless three checks pass in order: the host appId is subscribed to pluginId, a
     * stored row matches the version (empty or "*" means any version), and the row's age is below
     * the sync window.
     */
    @WorkerThread
    public static PluginModel getCachedPluginModel(String hostAppId, String pluginId, String version) {
        PluginModel pluginModel = null;
        if (PluginInfoStorage.getInstance().isSubscribed(pluginId, hostAppId)) {
            PluginInfoDao pluginInfo = PluginInfoStorage.getInstance().getPluginInfo(pluginId, version);
            if (pluginInfo != null) {
                // deadline holds the elapsed milliseconds since the row's last fetch.
                long deadline = System.currentTimeMillis() - pluginInfo.lastRequestTimeStamp;
                long maxSyncTime = getMaxSyncTime(pluginId);
                // A per-plugin setting of -1 or less, which is also what no setting gives, falls
                // back to the default window; both are in seconds, hence the × 1000. Example: a
                // row fetched 3600 s ago with no per-plugin value is compared against 86400 × 1000
                // ms and is still fresh; at 90000 s it is stale, null is returned and the row is
                // kept.
                if (deadline < 1000L * (maxSyncTime <= -1L ? getDefMaxSyncTime() : maxSyncTime)) {
                    if (pluginInfo.pluginInfo != null) {
                        pluginModel = pluginInfo.pluginInfo;
                    } else {
                        // A fresh row with no model is removed, so the next call finds no row
                        // instead of an empty one.
                        PluginInfoStorage.getInstance().deleteByIdAndVersion(pluginId, version);
                    }
                }
            }
        }

        return pluginModel;
    }

    /**
     * Stores the model with both timestamps set to now, which restarts the sync window checked in
     * getCachedPluginModel, then subscribes hostAppId to the plugin. Null models, and models
     * lacking an appId or version, are ignored. The row's version is the developer version, and
     * that is what getCachedPluginModel's version argument is matched against.
     */
    @WorkerThread
    public static void savePluginModel(String hostAppId, PluginModel pluginModel) {
        if (pluginModel != null && !TextUtils.isEmpty(pluginModel.getAppId()) && !TextUtils.isEmpty(pluginModel.getVersion())) {
            PluginInfoDao info = new PluginInfoDao();
            info.pluginInfo = pluginModel;
            info.lastRequestTimeStamp = System.currentTimeMillis();
            info.pluginId = pluginModel.getAppId();
            info.lastUsedTimeStamp = System.currentTimeMillis();
            info.version = pluginModel.getDeveloperVersion();
            PluginInfoStorage.getInstance().insertOrUpdateInfo(info);
            PluginInfoStorage.getInstance().addSubscription(pluginModel.getAppId(), hostAppId);
        }
    }

    /**
     * Returns null when any of the three ids is null, the request fails, the response has no data,
     * or no result entry has an appId equal to pluginId. Any exception, including one from a null
     * app or a missing result array, is logged and also yields null. Storing the model is left to
     * savePluginModel.
     */
    @WorkerThread
    public static PluginModel requestPluginModel(String hostAppId, String pluginId, String requireVersion, App app, ApiContext apiContext) {
        PluginModel model = null;
        if (hostAppId != null && pluginId != null && requireVersion != null) {
            try {
                JSONObject appInfoObj;
                JSONArray appPairPluginsInfo = new JSONArray();
                JSONObject pluginInfo = new JSONObject();
                pluginInfo.put("pluginId", pluginId);
                pluginInfo.put("requireVersion", requireVersion);
                appPairPluginsInfo.add(pluginInfo);
                JSONObject params = new JSONObject();
                // The request body maps the host appId to a one-item array, e.g.
                // {"host1":[{"pluginId":"p1","requireVersion":"1.0.0"}]}.
                params.put(hostAppId, appPairPluginsInfo);
                Map<String, String> templateConfig = new HashMap();
                AppModel appModel = app.getData(AppModel.class);
                if (appModel != null) {
                    // Template fields are sent only when the app has a template config; they
                    // become top-level request parameters next to params.
                    TemplateConfigModel config = appModel.getAppInfoModel().getTemplateConfig();
                    if (config != null) {
                        templateConfig.put("templateVersion", config.getTemplateVersion());
                        templateConfig.put("templateAppId", config.getTemplateId());
                        templateConfig.put("templateAppKey", config.getAppKey());
                    }
                }

                PluginInfoRequest.PluginGetRequest pluginGetRequest = new PluginInfoRequest.PluginGetRequest(params.toString(), templateConfig);
                RequestResult response = (new PluginInfoRequest()).execute(pluginGetRequest);
                if (response.success) {
                    appInfoObj = JSONObject.parseObject((String) response.data);
                    JSONObject dataObj;
                    // Expects a data object that holds a result array of plugin entries; a missing
                    // or empty data object leaves model null.
                    if ((dataObj = appInfoObj.getJSONObject("data")) != null && !dataObj.isEmpty()) {
                        Iterator<Object> resultIterator = dataObj.getJSONArray("result").iterator();

                        while (resultIterator.hasNext()) {
                            Object plugin = resultIterator.next();
                            if (plugin instanceof JSONObject) {
                                JSONObject obj = (JSONObject) plugin;
                                // Only the first entry whose appId equals pluginId is used, and
                                // the loop stops there. deployVersion fills version, while
                                // developerVersion fills the developer version.
                                if (pluginId.equals(obj.getString("appId"))) {
                                    model = new PluginModel();
                                    model.setAppId(obj.getString("appId"));
                                    model.setAppKey(obj.getString("appKey"));
                                    model.setDeveloperVersion(obj.getString("developerVersion"));
                                    model.setVersion(obj.getString("deployVersion"));
                                    model.setExtendInfo(obj.getJSONObject("extendInfo"));
                                    model.setPackageSize(obj.getString("packageSize"));
                                    model.setPackageUrl(obj.getString("packageUrl"));
                                    model.setRequireVersion(obj.getString("requireVersion"));
                                    model.setPermission(obj.getJSONObject("permission"));
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
                RVLogger.e("PluginResourceManager", "requestPluginModel error : " + e.getMessage());
                return model;
            }
        }

        return model;
    }

    @WorkerThread
    public static void clearCache() {
        PluginInfoStorage.getInstance().clearAll();
    }

    /**
     * Prunes at most once per expireSeconds, using a timestamp kept in ZCacheHelper; the first
     * call only records the time. Example: with expireSeconds 86400 and the last clear 2 days ago,
     * plugin rows and subscription links not fetched in the last 86400 s are deleted and the
     * timestamp is reset. If the last clear was 1 hour ago, nothing happens.
     */
    @WorkerThread
    public static void clearUnusedCache(long expireSeconds) {
        long lastClearTime = ZCacheHelper.getLong("lastClearPluginTimeStamp", -1L);
        if (lastClearTime == -1L) {
            ZCacheHelper.putLong("lastClearPluginTimeStamp", System.currentTimeMillis());
        } else if (lastClearTime < System.currentTimeMillis() - expireSeconds * 1000L) {
            // With a null except list, no plugin is spared by its id.
            PluginInfoStorage.getInstance().clearPluginsExcept(expireSeconds * 1000L, null);
            ZCacheHelper.putLong("lastClearPluginTimeStamp", System.currentTimeMillis());
            RVLogger.d("AriverTriver:PluginInfoCenter", "clearUnusedCache finish!");
        }
    }

    /**
     * Reads maxSyncSeconds from the triver_common_config group. An empty or missing value keeps
     * 86400, and a value that fails to parse, or any other exception, also gives 86400.
     */
    private static long getDefMaxSyncTime() {
        long maxSyncSeconds = 86400L;

        try {
            Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
            if (config != null) {
                String value = config.get("maxSyncSeconds");
                if (!TextUtils.isEmpty(value)) {
                    maxSyncSeconds = Long.parseLong(value);
                }
            }

            return maxSyncSeconds;
        } catch (Exception e) {
            RVLogger.e("Triver", "getDefMaxSyncTime error", e);
            return 86400L;
        }
    }

    /**
     * Looks up a per-plugin window in seconds under the key plugin_mst_<pluginId>; for example,
     * plugin_mst_p1 = "600" gives 600. Returns -1 when there is no value or reading fails, and
     * getCachedPluginModel treats -1 as "use the default".
     */
    private static long getMaxSyncTime(String pluginId) {
        long maxSyncSeconds = -1L;

        try {
            Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
            if (config != null) {
                String value = config.get("plugin_mst_" + pluginId);
                if (!TextUtils.isEmpty(value)) {
                    maxSyncSeconds = Long.parseLong(value);
                }
            }
        } catch (Exception e) {
            RVLogger.e("Triver", "getDefMaxSyncTime error", e);
        }

        return maxSyncSeconds;
    }

    /**
     * Client for the plugin lookup. Success and failure bodies are both turned into Strings, and a
     * null or empty body gives an empty string.
     */
    public static class PluginInfoRequest extends RequestClient {
        public PluginInfoRequest() {
        }

        @Override
        protected Object configFailureResponse(byte[] result) {
            return this.toFailureString(result);
        }

        @Override
        protected Object configSuccessResponse(byte[] result) {
            return this.toSuccessString(result);
        }

        protected String toSuccessString(byte[] result) {
            // new String(byte[]) decodes with the platform default charset.
            return result != null && result.length > 0 ? new String(result) : "";
        }

        protected String toFailureString(byte[] result) {
            return result != null && result.length > 0 ? new String(result) : "";
        }

        /**
         * Carries the JSON request body and the template fields to the network layer through the
         * inherited name, secure, useCache and url fields.
         */
        public static class PluginGetRequest extends BaseNetworkRequest {
            private String requestParams = null;
            private Map<String, String> templateParams;

            public PluginGetRequest(String requestParams, Map<String, String> templateParams) {
                this.requestParams = requestParams;
                this.name = "mtop.taobao.miniapp.dynamic.plugin.get";
                this.secure = true;
                this.useCache = true;
                this.url = "1.0";
                this.templateParams = templateParams;
            }

            @Override
            public Map<String, Object> toParams() {
                Map<String, Object> params = new HashMap();
                params.put("params", this.requestParams);
                // Template keys are merged in after params, so a template key named params would
                // overwrite the body; a null template map throws here.
                params.putAll(this.templateParams);

                return params;
            }
        }
    }
}
