/*
 * Decides whether a mini app's cached info can be used as is, must be fetched before launch, or
 * should be refreshed in the background, and keeps the stored cache and accelerator config
 * current. Settings arrive through setLoadSeconds and setImportantConfig, which merge into the
 * AcceleratorConfig held by the AppStorageCleaner singleton. syncExpiredAppInfo and
 * doRequestAppInfo fetch through the AppInfoClient proxy, write AppInfoDao records and clear the
 * expired flags of important items. getAppInfoStrategy measures a record's lastRequestTimeStamp
 * against a sync and an async window, which remote config can override per bizType or per appId.
 * getAppInfo reads storage and falls back to the static appInfoJsonCache strings.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppStorageCleaner;
import com.alibaba.triver.common.TriverError;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.request.appinfo.TriverAppModel;
import com.alibaba.triver.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppMonitorEvent;
import unnamed.ZCacheHelper;

public class AppInfoCenterInternal {

    private static final String LOG_TAG = "AriverTriver:AppInfoCenter";

    /**
     * Default sync window of 86,400 s (one day): with no config and no override, a record
     * requested that long ago or earlier gets SYNC_LOAD; setLoadSeconds also substitutes it for a
     * negative argument.
     */
    public static final long DEFAULT_MAX_SYNC_SECONDS = 24 * 3600;

    /**
     * Default async window of 1800 s (30 minutes): a record older than this but inside the sync
     * window gets ASYNC_LOAD, and a fresher one gets NONE.
     */
    public static final long DEFAULT_MAX_ASYNC_SECONDS = 1800;

    /**
     * Keyed by appId alone, static and so shared by every instance; getAppInfo reads it only when
     * storage has no record, and clearCache empties it.
     */
    public static Map<String, String> appInfoJsonCache = new HashMap<>();//用于存放离线缓存的json串

    /**
     * Per-app override of both windows, in seconds, built from remote config by
     * getLoadTimeByBizType or getLoadTimeByImportant.
     */
    public static class LoadTime implements Serializable {
        public long maxSyncSeconds;
        public long maxAsyncSeconds;
    }

    //设置SYNC_LOAD的时间跨度以及ASYNC_LOAD的时间跨度(有缓存的情况)
    @WorkerThread
    public void setLoadSeconds(long maxSyncDataSec, long maxAsyncDataSec) {
        // A negative value means "not configured" and falls back to the default, while zero is
        // kept; e.g. setLoadSeconds(-1, 600) stores maxSyncTime 86,400,000 ms and maxAsyncTime
        // 600,000 ms.
        if (maxSyncDataSec < 0) {
            maxSyncDataSec = DEFAULT_MAX_SYNC_SECONDS;
        }
        if (maxAsyncDataSec < 0) {
            maxAsyncDataSec = DEFAULT_MAX_ASYNC_SECONDS;
        }
        // Starting from the stored config keeps its important list; a new AcceleratorConfig is
        // used only when nothing is saved yet.
        AcceleratorConfig config = AppStorageCleaner.getInstance().getConfig();
        if (config == null) {
            config = new AcceleratorConfig();
        }
        // The config holds milliseconds while the arguments are seconds, hence the factor of 1000.
        config.maxAsyncTime = maxAsyncDataSec * 1000;
        config.maxSyncTime = maxSyncDataSec * 1000;
        AppStorageCleaner.getInstance().saveConfig(config);
        RVLogger.d(LOG_TAG, "set maxSyncDataSec to " + maxSyncDataSec + " set maxAsyncDataSec to " + maxAsyncDataSec);
    }

    //服务端下发的有序列表存放于本地
    @WorkerThread
    public void setImportantConfig(List<AcceleratorConfig.ConfigItem> importantConfig) {
        // A null or empty list is ignored, so this method never clears the stored important list.
        if (importantConfig != null && !importantConfig.isEmpty()) {
            AcceleratorConfig currentConfig = AppStorageCleaner.getInstance().getConfig();
            if (currentConfig == null) {
                currentConfig = new AcceleratorConfig();
            }
            List<AcceleratorConfig.ConfigItem> currentImportant = currentConfig.important;
            // With no previous list the new one is stored as received, keeping whatever expired
            // flags it carries.
            if (currentImportant == null || currentImportant.isEmpty()) {
                currentConfig.important = importantConfig;
            } else {
                //根据时间戳判断失效
                Map<String, AcceleratorConfig.ConfigItem> current = new HashMap<>();
                for (AcceleratorConfig.ConfigItem item : currentImportant) {
                    if (item != null) {
                        current.put(item.appId, item);
                    }
                }
                // A new item is flagged expired only when the stored item for its appId exists, is
                // not expired, and has a different timeStamp; an equal timeStamp gives false. E.g.
                // stored {appId a, timeStamp 1, not expired} plus new {a, 2} yields expired true,
                // so the next syncExpiredAppInfo refetches a.
                for (AcceleratorConfig.ConfigItem newItem : importantConfig) {
                    AcceleratorConfig.ConfigItem currentConfigItem = current.get(newItem.appId);
                    boolean currentExpired = (currentConfigItem == null || currentConfigItem.expired);
                    if (!currentExpired) {
                        if (currentConfigItem.timeStamp != newItem.timeStamp) {
                            newItem.expired = true;
                            RVLogger.d(LOG_TAG, "appId:" + currentConfigItem.appId + " expired!");
                        } else {
                            newItem.expired = false;
                        }
                    }
                }
                // The new list replaces the old one wholesale, so appIds missing from it drop out
                // of the config.
                currentConfig.important = importantConfig;
            }
            AppStorageCleaner.getInstance().saveConfig(currentConfig);
            RVLogger.d(LOG_TAG, "setImportantConfig finish!");
        }
    }

    //将本地数据过期的appId对应信息进行更新
    @WorkerThread
    public void syncExpiredAppInfo() {
        // Gathers every expired important item and refreshes all of them in a single client
        // request.
        AcceleratorConfig currentConfig = AppStorageCleaner.getInstance().getConfig();
        if (currentConfig != null && currentConfig.important != null) {
            // Keyed by appId so each returned model can be matched back to its config item.
            Map<String, AcceleratorConfig.ConfigItem> dataSyncMap = new HashMap<>();
            for (AcceleratorConfig.ConfigItem item : currentConfig.important) {
                if (item.expired) {
                    dataSyncMap.put(item.appId, item);
                }
            }
            if (!dataSyncMap.isEmpty()) {
                Set<String> appIds = dataSyncMap.keySet();
                Map<String, String> extRequest = new HashMap<>();
                for (String appId:appIds) {
                    // Each appId is requested with "*", the same version key getAppInfo uses when
                    // no version is given.
                    extRequest.put(appId, "*");
                }
                if (!extRequest.isEmpty()) {
                    AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
                    // Without a client the method returns early and the flags stay expired, so a
                    // later call tries again.
                    if (appInfoClient == null) {
                        return;
                    }
                    AppRequestParams requestParams = new AppRequestParams();
                    requestParams.extRequest = extRequest;
                    List<TriverAppModel> appModels = appInfoClient.requestAppInfo(requestParams);
                    if (appModels == null || appModels.isEmpty()) {
                        RVLogger.d(LOG_TAG, "dataSync requestAppInfo error!");
                        return;
                    }
                    List<AppInfoDao> appInfoDaos = new ArrayList<>();
                    for (TriverAppModel model : appModels) {
                        // Only successful models with an app info model are stored; a matching
                        // item gets expired cleared in the in-memory config.
                        if (model.success && model.getAppInfoModel() != null) {
                            AcceleratorConfig.ConfigItem item = dataSyncMap.get(model.getAppInfoModel().getAppId());
                            if (item != null) {
                                item.expired = false;
                            }
                            AppInfoDao appInfoDao = new AppInfoDao();
                            appInfoDao.appId = model.getAppInfoModel().getAppId();
                            appInfoDao.appInfo = model;
                            appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                            appInfoDao.version = model.getAppVersion();
                            appInfoDaos.add(appInfoDao);
                        }
                    }
                    // The config is saved only when at least one record was written, so cleared
                    // flags reach storage together with the new data.
                    if (!appInfoDaos.isEmpty()) {
                        AppStorageCleaner.getInstance().insertOrUpdateInfos(appInfoDaos);
                        AppStorageCleaner.getInstance().saveConfig(currentConfig);
                    }
                    RVLogger.d(LOG_TAG, "dataSync finish!");
                }
            } else {
                RVLogger.d(LOG_TAG, "need not dataSync!");
            }
        }
    }

    //获取同步/异步请求策略
    @WorkerThread
    public AppInfoStrategy getAppInfoStrategy(String appId, String version) {
        // An empty version is looked up as "*".
        AppInfoDao appInfoDao = AppStorageCleaner.getInstance().getAppInfo(appId, TextUtils.isEmpty(version)? "*" : version);
        if (appInfoDao != null) {
            RVLogger.d(LOG_TAG, "Has appInfo in local cache!");
            // Default windows first, as cutoff times in ms. E.g. with no config and no override, a
            // record requested 2 hours ago is before the 30-minute cutoff but after the one-day
            // cutoff, so it gets ASYNC_LOAD.
            long syncDataTime = System.currentTimeMillis() - (DEFAULT_MAX_SYNC_SECONDS * 1000);
            long asyncDataTime = System.currentTimeMillis() - (DEFAULT_MAX_ASYNC_SECONDS * 1000);
            AcceleratorConfig.ConfigItem item = null;
            AcceleratorConfig currentConfig = AppStorageCleaner.getInstance().getConfig();
            if (currentConfig != null) {
                // The stored config's windows replace the defaults; an override then wins, and the
                // appId entry from triver_important_config takes precedence over the bizType
                // entry.
                syncDataTime = System.currentTimeMillis() - currentConfig.getMaxSyncTime();
                asyncDataTime = System.currentTimeMillis() - currentConfig.getMaxAsyncTime();
                //资源包类型和指定appId支持动态配置不同的asyncTime/syncTime
                LoadTime loadTime = getLoadTimeByBizType(appInfoDao.appInfo);
                // The important item is read here but only matters below when it is flagged
                // expired.
                item = AppStorageCleaner.getInstance().getConfig().getImportantConfig(appId);
                LoadTime loadTimeImportant = getLoadTimeByImportant(appId);
                if (loadTimeImportant != null) {
                    loadTime = loadTimeImportant;
                }
                // Override seconds become ms; a key missing from the override JSON reads as 0,
                // which puts that cutoff at now, so any record counts as past it.
                if (loadTime != null) {
                    syncDataTime = System.currentTimeMillis() - loadTime.maxSyncSeconds * 1000;
                    asyncDataTime = System.currentTimeMillis() - loadTime.maxAsyncSeconds * 1000;
                }
            } else {
                LoadTime loadTime = getLoadTimeByBizType(appInfoDao.appInfo);
                if (loadTime != null) {
                    syncDataTime = System.currentTimeMillis() - loadTime.maxSyncSeconds * 1000;
                    asyncDataTime = System.currentTimeMillis() - loadTime.maxAsyncSeconds * 1000;
                }
            }
            // An expired important app bypasses the time windows: its configured strategy decides,
            // and any strategy other than SYNC_LOAD becomes ASYNC_LOAD.
            if (item != null && item.expired) {
                AppInfoStrategy strategy = AppInfoStrategy.getStrategy(item.strategy);
                if (strategy == AppInfoStrategy.SYNC_LOAD) {
                    RVLogger.d(LOG_TAG, "Important app local cache expired, strategy syncLoad!");
                    return AppInfoStrategy.SYNC_LOAD;
                } else {
                    RVLogger.d(LOG_TAG, "Important app local cache expired, strategy asyncLoad.");
                    return AppInfoStrategy.ASYNC_LOAD;
                }
            }
            // The sync cutoff is checked before the async one, and the comparisons use <=, so a
            // record exactly at a cutoff counts as stale.
            if (appInfoDao.lastRequestTimeStamp <= syncDataTime) {
                return AppInfoStrategy.SYNC_LOAD;
            } else if (appInfoDao.lastRequestTimeStamp <= asyncDataTime) {
                RVLogger.d(LOG_TAG, "Local cache over maxASyncTime, asyncLoad strategy!");
                return AppInfoStrategy.ASYNC_LOAD;
            } else {
                // The cache is fresh; lastUsedTimeStamp is written on the IDLE executor so this
                // lookup returns without waiting for storage.
                LastUsedUpdateTask lastUsedUpdateTask = new LastUsedUpdateTask(this, appInfoDao);
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(lastUsedUpdateTask);
                RVLogger.d(LOG_TAG, "Local cache can be used.");
                return AppInfoStrategy.NONE;
            }
        }
        // With no stored record the app must be fetched before use.
        RVLogger.d(LOG_TAG, "No appInfo in local cache! strategy syncLoad.");
        return AppInfoStrategy.SYNC_LOAD;
    }

    //获取AppInfo
    @WorkerThread
    public AppModel getAppInfo(String stage, String appId, String version) {
        // A stored record is returned only when it has appInfo and its type is empty or equal to
        // stage; otherwise the result is null and the JSON cache is not consulted.
        AppInfoDao appInfoDao = AppStorageCleaner.getInstance().getAppInfo(appId, TextUtils.isEmpty(version)? "*" : version);
        if (appInfoDao != null) {
            if ((appInfoDao.appInfo != null && (TextUtils.isEmpty(appInfoDao.type) || appInfoDao.type.equals(stage)))) {
                if (TextUtils.isEmpty(appInfoDao.type) || appInfoDao.type.equals(stage)) {
                    RVLogger.d(LOG_TAG, appId + " getAppInfo success");
                    return appInfoDao.appInfo;
                } else {
                    RVLogger.d(LOG_TAG, appId + " getAppInfo success but type is " + appInfoDao.type);
                    return null;
                }
            } else {
                return null;
            }
        } else if (appInfoJsonCache.containsKey(appId)) {
            try {
                // A parsed model is persisted with both timestamps set to now and no type, so the
                // next call is served from storage and matches any stage.
                AppModel result = JSONObject.parseObject(appInfoJsonCache.get(appId), AppModel.class);
                if (result != null) {
                    AppInfoDao dao = new AppInfoDao();
                    dao.appId = result.getAppId();
                    dao.appInfo = result;
                    dao.lastRequestTimeStamp = System.currentTimeMillis();
                    dao.lastUsedTimeStamp = dao.lastRequestTimeStamp;
                    dao.version = result.getAppVersion();
                    //将离线json缓存添加到本地存储中
                    AppStorageCleaner.getInstance().insertOrUpdateInfo(dao);
                    return result;
                }
            } catch (Exception e) {
                // A parse or storage failure yields null and leaves the JSON entry in the map.
                return null;
            }
        }
        return null;
    }

    //清除缓存
    @WorkerThread
    public void clearUnusedCache(long cacheValidSec) {
        // The first call only records the current time and deletes nothing; after that a clear
        // runs at most once per cacheValidSec. E.g. with 86,400 s, a last clear 30 hours ago runs
        // again and one 10 hours ago is skipped.
        long lastClearTimeStamp = ZCacheHelper.getLong("lastClearTimeStamp", -1L);
        if (lastClearTimeStamp == -1) {
            ZCacheHelper.putLong("lastClearTimeStamp", System.currentTimeMillis());
        } else {
            if (lastClearTimeStamp < (System.currentTimeMillis() - (cacheValidSec * 1000))) {
                List<String> importantAppIds;
                // Every important appId is spared from deletion, and so is the fixed appId added
                // below in every case.
                if (AppStorageCleaner.getInstance().getConfig() == null || AppStorageCleaner.getInstance().getConfig().important == null) {
                    importantAppIds = new ArrayList<>();
                } else {
                    List<AcceleratorConfig.ConfigItem> important = AppStorageCleaner.getInstance().getConfig().important;
                    importantAppIds = new ArrayList<>();
                    for (AcceleratorConfig.ConfigItem item : important) {
                        importantAppIds.add(item.appId);
                    }
                }
                importantAppIds.add("66666692");
                AppStorageCleaner.getInstance().clearExpiredExcept(cacheValidSec * 1000, importantAppIds);
                // The timestamp moves only after a clear has actually run.
                ZCacheHelper.putLong("lastClearTimeStamp", System.currentTimeMillis());
                RVLogger.d(LOG_TAG, "clearUnusedCache finish!");
            }
        }
    }

    //请求appInfo
    public void requestAppInfo(AppRequestParams requestParams, RequestCallback requestCallback) {
        // Returns at once; the request and its callbacks run on an URGENT executor thread through
        // AppInfoRequestTask, which wraps the callback in RequestCallbackAdapter.
        AppInfoRequestTask requestTask = new AppInfoRequestTask(this, requestParams, requestCallback);
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT).execute(requestTask);
    }

    //请求appInfo
    @WorkerThread
    final void doRequestAppInfo(final AppRequestParams requestParams, final RequestCallback requestCallback) {
        // Without a client, SYSTEM_ERROR goes both to the callback and to monitoring.
        AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
        if (appInfoClient == null) {
            requestCallback.onError(TriverError.SYSTEM_ERROR.errorCode, TriverError.SYSTEM_ERROR.errorMsg, null);
            commitLaunchError(requestParams, TriverError.SYSTEM_ERROR.errorCode, TriverError.SYSTEM_ERROR.errorMsg, null);
            return;
        }
        List<TriverAppModel> appInfoList = appInfoClient.requestAppInfo(requestParams);
        if (appInfoList != null && !appInfoList.isEmpty()) {
            // The first element of mainRequest is the main appId; commitLaunch* also reads the
            // second as its version.
            String mainAppId = requestParams.mainRequest.first;
            try {
                String toPrint;
                // The whole params object is logged only in debuggable builds; otherwise only the
                // appId.
                if (CommonUtils.isAppDebuggable()) {
                    toPrint = JSON.toJSONString(requestParams);
                } else {
                    toPrint = mainAppId;
                }
                RVLogger.d(LOG_TAG, toPrint + " requestAppInfo finish!");
            } catch (Exception e) {
                RVLogger.e("Triver", "log error", e);
            }
            List<AppModel> requestApps = new ArrayList<>();
            TriverAppModel mainApp = null;
            boolean importantChanged = false;
            List<AppInfoDao> appInfoDaos = new ArrayList<>();
            AcceleratorConfig currentConfig = AppStorageCleaner.getInstance().getConfig();
            // Each valid model becomes a record with both timestamps set to now; an invalid one is
            // neither returned nor cached, but the main app is still captured below so its error
            // fields can be reported.
            for (TriverAppModel tAppModel : appInfoList) {
                if (isValidModel(tAppModel)) {
                    AppInfoDao appInfoDao = new AppInfoDao();
                    appInfoDao.appId = tAppModel.getAppId();
                    appInfoDao.appInfo = tAppModel;
                    appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                    appInfoDao.lastUsedTimeStamp = appInfoDao.lastRequestTimeStamp;
                    appInfoDao.version = tAppModel.getAppVersion();
                    // Only the main app's record carries mainRequestType as its type, which
                    // getAppInfo later compares with stage; in developer-version DB mode its
                    // version key is the developer version.
                    if (mainAppId.equals(tAppModel.getAppId()) && requestParams.mainRequestType != null) {
                        appInfoDao.type = requestParams.mainRequestType;
                        if (CommonUtils.isDeveloperVersionForDB()) {
                            if (tAppModel.getAppInfoModel() != null) {
                                appInfoDao.version = tAppModel.getAppInfoModel().getDeveloperVersion();
                            }
                        }
                    }
                    appInfoDaos.add(appInfoDao);
                    requestApps.add(tAppModel);
                    // A valid model on the important list has expired cleared, so
                    // getAppInfoStrategy stops forcing that item's strategy.
                    if (currentConfig != null) {
                        AcceleratorConfig.ConfigItem item = currentConfig.getImportantConfig(tAppModel.getAppId());
                        if (item != null) {
                            item.expired = false;
                            importantChanged = true;
                        }
                    }
                }
                if (mainAppId.equals(tAppModel.getAppId())) {
                    mainApp = tAppModel;
                }
            }
            // With a main appId, the outcome depends on the main app alone: valid gives onSuccess
            // with all valid models, invalid gives onError with the server's code and display
            // fields in extra, and absent gives EMPTY_REQUEST_APP. Without one, the batch succeeds
            // with whatever valid models came back, possibly none.
            if (!TextUtils.isEmpty(mainAppId)) {
                if (mainApp != null) {
                    if (isValidModel(mainApp)) {
                        requestCallback.onSuccess(requestApps);
                        commitLaunchSuccess(requestParams);
                    } else {
                        JSONObject extra = new JSONObject();
                        extra.put("errorInfo", mainApp.errorInfo);
                        extra.put("buttonText", mainApp.buttonText);
                        extra.put("buttonUrl", mainApp.buttonUrl);
                        extra.put("errorLogo", mainApp.errorLogo);
                        extra.put("errorSubInfo", mainApp.errorSubInfo);
                        extra.put("downgradeUrl", mainApp.downgradeUrl);
                        requestCallback.onError(mainApp.errorCode, mainApp.errorMsg, extra);
                        commitLaunchError(requestParams, mainApp.errorCode, mainApp.errorMsg, extra);
                    }
                } else {
                    requestCallback.onError(TriverError.EMPTY_REQUEST_APP.errorCode, TriverError.EMPTY_REQUEST_APP.errorMsg, null);
                    commitLaunchError(requestParams, TriverError.EMPTY_REQUEST_APP.errorCode, TriverError.EMPTY_REQUEST_APP.errorMsg, null);
                }
            } else {
                requestCallback.onSuccess(requestApps);
                commitLaunchSuccess(requestParams);
            }
            // Storage and config writes come after the callback. needCache false skips the record
            // writes, but cleared important flags are still saved.
            if (requestParams.needCache && !appInfoDaos.isEmpty()) {
                AppStorageCleaner.getInstance().insertOrUpdateInfos(appInfoDaos);
            }
            if (importantChanged) {
                AppStorageCleaner.getInstance().saveConfig(currentConfig);
            }
        } else {
            // A null or empty response is reported as EMPTY_REQUEST_APP with a fixed empty-result
            // message.
            requestCallback.onError(TriverError.EMPTY_REQUEST_APP.errorCode, "服务端返回结果为空", null);
            commitLaunchError(requestParams, TriverError.EMPTY_REQUEST_APP.errorCode, "服务端返回结果为空", null);
            RVLogger.d(LOG_TAG, "requestAppInfo error!");
        }
    }

    /**
     * Empties both cache layers, the static JSON map and the stored records.
     */
    @WorkerThread
    public void clearCache() {
        if (appInfoJsonCache != null) {
            appInfoJsonCache.clear();
        }
        AppStorageCleaner.getInstance().clearAllExcept(null);
    }

    //commitLaunchResult
    private void commitLaunchError(AppRequestParams requestParams, String errorCode, String errorMsg, JSONObject extra) {
        // Failure event of type "appInfo" with value 0.0; any exception while building or sending
        // it is logged and swallowed, so monitoring cannot interrupt the request flow.
        try {
            String appId = requestParams.mainRequest.first;
            String version = requestParams.mainRequest.second;
            AppMonitorEvent appMonitorEvent = AppMonitorEvent
                    .builder()
                    .setAppId(appId)
                    .setVersion(version)
                    .setType("appInfo")
                    .setErrorCode(errorCode)
                    .setErrorMsg(errorMsg)
                    .setValue(Double.valueOf(0.0))
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
        } catch (Exception e) {
            RVLogger.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Success counterpart with value 1.0; exceptions are logged as warnings and swallowed.
     */
    private void commitLaunchSuccess(AppRequestParams requestParams) {
        try {
            String appId = requestParams.mainRequest.first;
            String version = requestParams.mainRequest.second;
            AppMonitorEvent appMonitorEvent = AppMonitorEvent
                    .builder()
                    .setAppId(appId)
                    .setVersion(version)
                    .setType("appInfo")
                    .setValue(Double.valueOf(1.0))
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
        } catch (Exception e) {
            RVLogger.w(LOG_TAG, e.toString());
        }
    }

    /**
     * A model counts as usable only when it succeeded, has an app info model and has a non-empty
     * package URL.
     */
    private boolean isValidModel(TriverAppModel triverAppModel) {
        return triverAppModel != null && triverAppModel.success && triverAppModel.getAppInfoModel() != null && !TextUtils.isEmpty(triverAppModel.getAppInfoModel().getPackageUrl());
    }

    /**
     * Key is "trv_miniapp_biztype_" + bizType, plus "_" + subBizType when present, e.g. "game" and
     * "h5" give "trv_miniapp_biztype_game_h5"; the value is JSON with maxSyncTime and maxAsyncTime
     * in seconds. Returns null when there is no bizType, no entry, or a parse failure.
     */
    private LoadTime getLoadTimeByBizType(AppModel appModel) {
        if (appModel != null && appModel.getExtendInfos() != null) {
            try {
                String bizType = appModel.getExtendInfos().getString("bizType");
                if (TextUtils.isEmpty(bizType)) {
                    return null;
                }
                String loadTimeConfigKey = "trv_miniapp_biztype_" + bizType;
                String subBizType = appModel.getExtendInfos().getString("subBizType");
                if (!TextUtils.isEmpty(subBizType)) {
                    loadTimeConfigKey = loadTimeConfigKey + "_" + subBizType;
                }
                Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
                if (configs != null) {
                    String loadTimeConfig = configs.get(loadTimeConfigKey);
                    if (!TextUtils.isEmpty(loadTimeConfig)) {
                        JSONObject jsonObject = JSON.parseObject(loadTimeConfig);
                        if (jsonObject != null) {
                            long maxSyncSeconds = jsonObject.getLongValue("maxSyncTime");
                            long maxAsyncSeconds = jsonObject.getLongValue("maxAsyncTime");
                            LoadTime loadTime = new LoadTime();
                            loadTime.maxSyncSeconds = maxSyncSeconds;
                            loadTime.maxAsyncSeconds = maxAsyncSeconds;
                            return loadTime;
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.e(LOG_TAG, "getLoadTimeByBizType error", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Looks the appId up directly in triver_important_config, whose JSON uses maxSyncSeconds and
     * maxAsyncSeconds, unlike the bizType keys.
     */
    private LoadTime getLoadTimeByImportant(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        try {
            Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_important_config");
            if (configs != null) {
                String loadTimeConfig = configs.get(appId);
                if (!TextUtils.isEmpty(loadTimeConfig)) {
                    JSONObject jsonObject = JSON.parseObject(loadTimeConfig);
                    if (jsonObject != null) {
                        long maxSyncSeconds = jsonObject.getLongValue("maxSyncSeconds");
                        long maxAsyncSeconds = jsonObject.getLongValue("maxAsyncSeconds");
                        LoadTime loadTime = new LoadTime();
                        loadTime.maxSyncSeconds = maxSyncSeconds;
                        loadTime.maxAsyncSeconds = maxAsyncSeconds;
                        return loadTime;
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.e(LOG_TAG, "getLoadTimeByBizType error", e);
            return null;
        }
        return null;
    }
}
