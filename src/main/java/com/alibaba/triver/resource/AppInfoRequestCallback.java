/*
 * Receives the outcome of an app-info request and passes it to an optional UpdateAppCallback,
 * writing flow and error logs through the RVMonitor proxy. On success the fetched models go to the
 * callback unchanged. A failure can fall back to a local model: the error code must be a network
 * code, offline opening must be on and appId must be non-empty. Otherwise the callback gets an
 * UpdateAppException carrying the error and the non-empty entries of the offline package JSON. The
 * failure is logged unless the local fallback answered it.
 */
package com.alibaba.triver.resource;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.AppRequestCallback;
import com.alibaba.triver.utils.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppInfoRequestCallback implements AppRequestCallback {
    final TriverAppUpdater updater;
    final String appId;
    /**
     * Text used as the log message in both the success flow log and the failure error log.
     */
    final String requestLog;
    /**
     * May be null; then results are only logged and no local fallback lookup is made.
     */
    final UpdateAppCallback callback;

    AppInfoRequestCallback(TriverAppUpdater updater,
                                  String appId, String requestLog,
                                  UpdateAppCallback callback) {
        this.updater = updater;
        this.appId = appId;
        this.requestLog = requestLog;
        this.callback = callback;
    }

    private AppModel findAppModelById(List<AppModel> models) {
        if (models != null) {
            for (AppModel model : models) {
                if (TextUtils.equals(model.getAppInfoModel().getAppId(), appId)) {
                    return model;
                }
            }
        }
        return null;
    }

    @Override
    public void onSuccess(List<AppModel> appModels) {
        RVProxy.get(RVMonitor.class).flowLog("APP_INFO_SUCCESS", requestLog, "AppInfo", appId, null, null);
        if (callback != null) {
            callback.onSuccess(appModels);
        }
    }

    @Override
    public void onFailed(String errorCode, String message, JSONObject offlinePackageJON) {
        if (callback != null) {
            // on network errors fall back to the locally stored app model
            if (!CommonUtils.isOfflineOpenClosed() &&
                    TriverAppUpdater.NETWORK_ERROR_CODES.contains(errorCode) &&
                    !TextUtils.isEmpty(appId)) {
                // The local lookup uses the appId alone; a null result drops through to the normal
                // error path below.
                AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(new AppInfoQuery(appId));
                if (appModel != null) {
                    callback.onSuccess(Collections.singletonList(appModel));
                    return;
                }
            }
            // Stays null when no offline package JSON arrived, so the exception then carries no
            // tip map; keys whose string value is null or empty are dropped, e.g. {a:"x", b:""}
            // becomes {a=x}.
            Map<String, String> flyTipMap = null;
            if (offlinePackageJON != null) {
                flyTipMap = new HashMap<>();
                for (String key : offlinePackageJON.keySet()) {
                    String value = offlinePackageJON.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        flyTipMap.put(key, value);
                    }
                }
            }
            UpdateAppException ex = new UpdateAppException(errorCode, message, flyTipMap);
            callback.onError(ex);
        }

        // Reached on every failure not answered from local storage, including when no callback was
        // given.
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("errorCode", errorCode);
        errorMap.put("errorMsg", message);
        RVProxy.get(RVMonitor.class).errorLog("APP_INFO_FAIL", requestLog, "AppInfo", appId, null, errorMap);
    }
}
