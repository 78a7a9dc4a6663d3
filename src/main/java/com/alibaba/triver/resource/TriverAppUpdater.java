/*
 * Turns an UpdateAppParam into AppRequestParams and starts an app-info request through
 * CenterCacheManager, with AppInfoRequestCallback passing the result on to the caller's callback.
 * The main package pair, extra app requests, extras-derived params and query scene are copied
 * across in turn. NETWORK_ERROR_CODES lists the error codes the callback treats as network
 * failures that may fall back to a locally stored model.
 */
package com.alibaba.triver.resource;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.AppRequestCallback;
import com.alibaba.triver.center.AppRequestParams;
import com.alibaba.triver.center.CenterCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TriverAppUpdater implements IAppUpdater {

    /**
     * Filled once in the static block and read by AppInfoRequestCallback through contains.
     */
    static final List<String> NETWORK_ERROR_CODES = new ArrayList<>();

    static {
        NETWORK_ERROR_CODES.add("ANDROID_SYS_NO_NETWORK");
        NETWORK_ERROR_CODES.add("ANDROID_SYS_NETWORK_ERROR");
        NETWORK_ERROR_CODES.add("ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT");
    }

    @Override
    public void updateApp(UpdateAppParam updateParam, @Nullable UpdateAppCallback callback) {
        // A null param ends at once with onError(null), so a callback has to accept a null
        // exception.
        if (updateParam == null) {
            if (callback != null) {
                callback.onError(null);
            }
            return;
        }
        String info = null;
        AppRequestParams requestParams = new AppRequestParams();
        String mainAppId = null;
        String templateId = null;
        // The pair holds the app id first and the template id second; without a main package both
        // stay null, which then shows in the log text and in the callback's appId.
        if (updateParam.getRequestMainPackage() != null) {
            mainAppId = updateParam.getRequestMainPackage().first;
            templateId = updateParam.getRequestMainPackage().second;
            requestParams.mainRequest = new Pair<String, String>(mainAppId, templateId);
        }
        requestParams.extRequest = updateParam.getRequestApps();

        if (updateParam.getExtras() != null) {
            // With a non-empty ori_url its query parameters form the params, e.g. a?x=1&y=2 gives
            // url, x=1 and y=2; otherwise each extras key with a non-null string is copied, and an
            // extras key named url overwrites the url put first.
            String oriUrl = updateParam.getExtras().getString("ori_url");
            JSONObject params = new JSONObject();
            params.put("url", oriUrl);
            if (!TextUtils.isEmpty(oriUrl)) {
                Uri uri = Uri.parse(oriUrl);
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    String itemValue = uri.getQueryParameter(key);
                    if (itemValue != null) {
                        params.put(key, itemValue);
                    }
                }
            } else {
                for (String key : updateParam.getExtras().keySet()) {
                    String itemValue = updateParam.getExtras().getString(key);
                    if (itemValue != null) {
                        params.put(key, itemValue);
                    }
                }
            }
            requestParams.params = params;
        }

        // The scene travels as its enum name, e.g. TRIAL.
        if (updateParam.getQueryScene() != null) {
            requestParams.mainRequestType = updateParam.getQueryScene().name();
        }

        // Every non-ONLINE scene asks for login, and only TRIAL also asks for caching; ONLINE and
        // a null scene leave both flags at their defaults.
        if (updateParam.getQueryScene() != null && updateParam.getQueryScene() != AppInfoScene.ONLINE) {
            requestParams.needLogin = true;// 调试
            requestParams.needCache = updateParam.getQueryScene() == AppInfoScene.TRIAL;
        }

        // mainAppId goes to the callback as the id for the local fallback and for logging.
        info = "get appInfo from net. request appId:" + mainAppId + " version:" + templateId;
        AppRequestCallback appRequestCallback = new AppInfoRequestCallback(this, mainAppId, info, callback);
        CenterCacheManager.requestAppInfo(requestParams, appRequestCallback);
    }
}
