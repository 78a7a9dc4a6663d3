/*
 * Second step of uccBind, run when the member SDK reports its init result. It holds the request's
 * params, site, API context and bridge callback. On success it installs the data provider if the
 * service has none, copies the params into a string map and starts the bind; UccBindCallback
 * reports the outcome.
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

class UccBindInitCallback implements InitResultCallback {
    final UccBridgeExtension extension;
    final JSONObject params;
    final ApiContext apiContext;
    final String site;
    final BridgeCallback callback;

    UccBindInitCallback(UccBridgeExtension extension, JSONObject param, ApiContext apiContext, String site, BridgeCallback callback) {
        this.extension = extension;
        this.params = param;
        this.apiContext = apiContext;
        this.site = site;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Checked on every call, so the provider is installed only when the service has none.
        if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
            UccBridgeExtension.setUccDataProvider();
        }
        Map<String, String> bindParams = new HashMap();
        // Every value goes through String.valueOf, including site itself. For example,
        // {"site":"a","n":1} becomes {site=a, n=1}, and a null value becomes "null".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            bindParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        AliMemberSDK.getService(UccService.class).bind(this.apiContext.getActivity(), this.site, bindParams, new UccBindCallback(this));
    }

    @Override
    public void onFailure(int code, String msg) {
        // The SDK's own code and message are dropped; 1101 equals ERROR_INIT_FAILED.
        extension.sendErrorResponse(this.callback, 1101, "初始化失败");
    }
}
