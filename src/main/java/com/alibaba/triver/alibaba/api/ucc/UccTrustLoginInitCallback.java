/*
 * Second step of uccTrustLogin, run when the member SDK reports its init result. On success it
 * makes sure a data provider exists, reads the site, copies all params into a string map and
 * starts trust login, whose outcome goes to UccTrustLoginCallback. On failure it answers with the
 * fixed init error.
 */
package com.alibaba.triver.alibaba.api.ucc;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.ucc.UccService;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class UccTrustLoginInitCallback implements InitResultCallback {
    final UccBridgeExtension extension;
    final JSONObject params;
    final ApiContext apiContext;
    final BridgeCallback callback;

    UccTrustLoginInitCallback(UccBridgeExtension extension, JSONObject param, ApiContext apiContext, BridgeCallback callback) {
        this.extension = extension;
        this.params = param;
        this.apiContext = apiContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
            UccBridgeExtension.setUccDataProvider();
        }

        // Already checked as non-empty in uccTrustLogin; it is also copied into the map below with
        // the other params.
        String tokenSite = (String) params.get("site");
        Map<String, String> bindParams = new HashMap();
        // String.valueOf turns every value into text, e.g. 1 becomes "1" and null becomes "null".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            bindParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        AliMemberSDK.getService(UccService.class)
                .trustLogin(this.apiContext.getActivity(), tokenSite, bindParams, new UccTrustLoginCallback(this));
    }

    @Override
    public void onFailure(int code, String msg) {
        // The SDK's code and message are replaced by 1101, which equals ERROR_INIT_FAILED.
        extension.sendErrorResponse(this.callback, 1101, "初始化失败");
    }
}
