/*
 * Bridge extension that serves auth calls from pages: authorization and settings are handed to
 * OpenAuthExtension and ProgramSettingExtension, while the auth code comes from an asynchronous
 * gateway request answered by MtopResultCallback. Session info is kept in per-app key-value
 * storage under appKey + "_skey_new_" + platform, and reading it back also needs a stored,
 * unexpired access token under appKey + "token". Each method runs on the executor named by its
 * ThreadType annotation.
 */
package com.alibaba.ariver.jsapi.security;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.jsapi.mtop.MtopHeaders;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopParams;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TBAuthorizeBridge implements BridgeExtension{

    /**
     * The tag is "AriverPermission" joined directly to the simple class name, with no separator.
     */
    private static final String logTag = "AriverPermission" + TBAuthorizeBridge.class.getSimpleName();


    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @SuppressWarnings("Duplicates")
    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void authorize(@BindingParam(value = {"platform"}) String platform,
                          @BindingParam(value = {"scopeNicks"}) String scopeNicksStr,
                          @BindingParam(value = {"appId"}) String appId,
                          @BindingParam(value = {"isvAppId"}) String isvAppId,
                          @BindingNode(Page.class) Page page,
                          @BindingApiContext ApiContext apiContext,
                          @BindingCallback BridgeCallback callback) {
        Bundle startParams = page.getStartParams();
        boolean isTinyApp = BundleUtils.getBoolean(startParams, "isTinyApp", false);
        // Only tiny app pages may authorize; any other page gets FORBIDDEN_ERROR.
        if (!isTinyApp) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }
        AppModel appModel = page.getApp().getData(AppModel.class);
        // An app without gateway permission for this plugin gets SUCCESS and no auth flow is
        // started.
        if (!MtopHeaders.hasPermission(appModel, apiContext.getPluginId())) {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
            return;
        }
        Map<String, String> gwExtInfo = new HashMap<>();
        gwExtInfo.put("callMethod", "authorize");
        // scopeNicks arrives as a string: JSON array text is parsed, and text that fails to parse
        // becomes a single scope, e.g. "userInfo" becomes ["userInfo"]; an empty string is
        // rejected with INVALID_PARAM.
        if (!TextUtils.isEmpty(scopeNicksStr)) {
            JSONArray scopeNicksArray;
            try {
                scopeNicksArray = JSONArray.parseArray(scopeNicksStr);
            } catch (Throwable e) {
                // compatible
                scopeNicksArray = new JSONArray();
                scopeNicksArray.add(scopeNicksStr);
            }
            String thirdPlatformAppId = isvAppId;
            String pluginId = apiContext.getPluginId();
            // A non-empty plugin id replaces the isvAppId argument as the third-party identity.
            if (!TextUtils.isEmpty(pluginId)) {
                RVLogger.d(logTag, "getBusinessAuth get isvAppId from pluginId: " + pluginId);
                // 插件身份有效时，使用pluginId 作为 三方支付宝appid
               thirdPlatformAppId  = pluginId;
            }
            // A fresh OpenAuthExtension runs the flow with the parsed scopes, appId, chosen
            // third-party id and gwExtInfo, answering through the same callback.
            OpenAuthExtension authExtension = new OpenAuthExtension();
            authExtension.auth(platform, scopeNicksArray, null,
                    appId,thirdPlatformAppId, false,
                    gwExtInfo, page, callback, null);
        } else {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        }

    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void getTBCode(@BindingNode(App.class) App app,
                          @BindingApiContext ApiContext apiContext,
                          @BindingCallback BridgeCallback callback) {
        AppModel appModel = app.getData(AppModel.class);
        final JSONObject resultData = new JSONObject();

        SendMtopParams sendMtopParams = new SendMtopParams();
        sendMtopParams.api = "mtop.taobao.openlink.fusionapp.login.auth.code";
        sendMtopParams.v = "1.0";

        Map<String, String> headers = MtopHeaders.buildHeaders(appModel, apiContext);
        // The app key is sent as openAppKey only when the app has gateway permission for this
        // plugin; otherwise it is null.
        sendMtopParams.openAppKey = MtopHeaders.hasPermission(appModel, apiContext.getPluginId()) ? appModel.getAppInfoModel().getAppKey() : null;
        sendMtopParams.needLogin = true;
        sendMtopParams.ecode = true;
        sendMtopParams.setHeaders(headers);
        // The reply arrives asynchronously; resultData is the object MtopResultCallback fills on
        // failure.
        RVProxy.get(IMtopProxy.class).requestAsync(sendMtopParams, new MtopResultCallback(this, callback, resultData));
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void openSetting(@BindingParam(value = {"platform"}) String platform,
                            @BindingNode(App.class) App app,
                            @BindingApiContext ApiContext apiContext,
                            @BindingCallback BridgeCallback callback) {
        AppModel model = app.getData(AppModel.class);
        // With permission the native settings page is pushed as well; with or without it,
        // getSetting below still answers the callback.
        if (MtopHeaders.hasPermission(model, apiContext.getPluginId())) {
            app.pushPage("trvNative://authorize/settings", app.getStartParams(), app.getSceneParams());
        }

        ProgramSettingExtension programSettingExtension = new ProgramSettingExtension();
        programSettingExtension.getSetting(platform, app, apiContext, callback);
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IO)
    public BridgeResponse setTBSessionInfo(@BindingParam("sessionInfo") String sessionInfo,
                                           @BindingParam("platform") String platform,
                                           @BindingNode(App.class) App app) {
        AppModel appModel = app.getData(AppModel.class);
        String appKey = appModel.getAppInfoModel().getAppKey();
        // Both the app key and sessionInfo are needed, since the key builds the storage entry
        // name.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(sessionInfo)) {
               return BridgeResponse.INVALID_PARAM;
        }
        // An empty platform defaults to "TB", e.g. appKey "k" with no platform stores under
        // "k_skey_new_TB"; getTBSessionInfo applies the same default.
        if (TextUtils.isEmpty(platform)) {
            platform = "TB";
        }
        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        if (storage != null) {
            // Entries are scoped by app id, and the key matches the one getTBSessionInfo reads.
            storage.putString(app.getAppId(), appKey + "_skey_new_" + platform, sessionInfo);
        } else {
           return BridgeResponse.NOT_FOUND;
        }
        return new BridgeResponse.NamedValue("success", "true");
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IO)
    public BridgeResponse getTBSessionInfo(@BindingParam("platform") String platform,
                                           @BindingNode(App.class)  App app) {
        // 无有效token凭证时，不返回缓存的 sessionInfo
        AppModel appModel = app.getData(AppModel.class);
        String appKey = appModel.getAppInfoModel().getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            return BridgeResponse.INVALID_PARAM;
        }
        if (TextUtils.isEmpty(platform)) {
            platform = "TB";
        }
        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        if (storage != null) {
            // A stored session is returned only while the token entry holds a non-empty
            // accessToken whose expirationTime, in epoch milliseconds, is still ahead of the
            // current time.
            String sessionInfo = storage.getString(app.getAppId(), appKey + "_skey_new_" + platform);
            if (!TextUtils.isEmpty(sessionInfo)) {
                String tokenStr = storage.getString(app.getAppId(), appKey + "token");
                if (!TextUtils.isEmpty(tokenStr)) {
                    JSONObject o = JSONObject.parseObject(tokenStr);
                    String token = o.getString("accessToken");
                    long expiredT = o.getLong("expirationTime");
                    // Example: an expirationTime one minute ahead returns the parsed session; one
                    // already passed falls through to SUCCESS with no data.
                    if (!TextUtils.isEmpty(token) && (expiredT) > System.currentTimeMillis()) {
                        return new BridgeResponse(JSON.parseObject(sessionInfo));
                    }
                }
                // A session without a valid token yields bare SUCCESS, while NOT_FOUND means no
                // stored session or no storage service.
                return BridgeResponse.SUCCESS;
            }
        }
        return BridgeResponse.NOT_FOUND;
    }
}
