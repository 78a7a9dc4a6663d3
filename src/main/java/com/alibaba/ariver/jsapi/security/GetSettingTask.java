/*
 * Collects an app's auth settings into one map of scope name to granted flag and sends it as
 * "authSetting". For the "TB" platform the map comes from AuthHelper.getAuthSetting; for any other
 * platform it merges locally stored permissions for the user and app with the scopes the gateway's
 * getAuthSetting call reports as valid. A failure while collecting is logged and whatever was
 * gathered so far is still sent.
 */
package com.alibaba.ariver.jsapi.security;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.common.service.rpc.api.MobilegwInvokeService;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class GetSettingTask implements Runnable {
    final ProgramSettingExtension extension;
    final BridgeCallback callback;
    final String appId;
    final String platform;
    final App app;
    final ApiContext context;
    final String userId;

    GetSettingTask(ProgramSettingExtension extension, BridgeCallback callback, String appId,
                   String platform, App app, ApiContext context, String userId) {
        this.extension = extension;
        this.callback = callback;
        this.appId = appId;
        this.platform = platform;
        this.app = app;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void run() {
        AuthenticationProxy service = RVProxy.get(AuthenticationProxy.class);
        // Without the authentication service nothing can be queried, so the call ends with
        // INVALID_PARAM and no authSetting.
        if (service == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            RVLogger.d("ProgramSettingExtension", "getSetting,service is null");
            return;
        }

        Map<String, Boolean> sets = new HashMap<>();
        try{
            //小程序相关的权限信息
            JsApiInvokeRequestModel requestModel = new JsApiInvokeRequestModel();
            requestModel.setAppId(appId);
            requestModel.setMethod("getAuthSetting");
            // The match is case-sensitive; only exactly "TB" takes this branch, and its map
            // replaces the empty one.
            if(TextUtils.equals("TB",platform)){
                sets = AuthHelper.getAuthSetting(app, requestModel,context.getPluginId());
            }else {
                //H5相关的权限
                Map<String, Boolean> allPermissions = service.getAllPermissions(userId, appId, null);
                if (allPermissions != null && !allPermissions.isEmpty()) {
                    for (Map.Entry<String, Boolean> entry : allPermissions.entrySet()) {
                        // A leading "scope." prefix is cut so keys line up with gateway nicks;
                        // e.g. "scope.userInfo" is stored as "userInfo".
                        final String permKey = entry.getKey().startsWith("scope.")
                                ? entry.getKey().substring(6) : entry.getKey();
                        sets.put(permKey, entry.getValue());
                    }
                }
                //小程序权限
                JsApiInvokeResultModel resultRes = RVProxy.get(MobilegwInvokeService.class).jsApiInvoke(requestModel);
                if(resultRes != null && !TextUtils.isEmpty(resultRes.getResponse())){
                    JSONObject res = JSONObject.parseObject(resultRes.getResponse());
                    if (res != null) {
                        JSONObject data = res.getJSONObject("response");
                        if (data != null) {
                            JSONArray items = data.getJSONArray("validScopeNicks");
                            if (items != null) {
                                final int count = items.size();
                                for (int i = 0; i < count; ++i) {
                                    String nick = items.getString(i);
                                    sets.put(nick, true);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Throwable e){
            // Catching Throwable keeps the partial map: entries added before the failure are still
            // returned.
            RVLogger.e("ProgramSettingExtension", "[handleEvent] openSetting Exception: " + e.toString(), e);
        }

        final JSONObject result = new JSONObject();
        // Round-tripping through a JSON string turns the map into a JSONObject; an empty map
        // yields an empty authSetting object.
        result.put("authSetting", JSONObject.parseObject(JSON.toJSONString(sets)));
        RVLogger.d("ProgramSettingExtension", "[getSetting] result= " + result.toString());
        callback.sendJSONResponse(result);
    }
}
