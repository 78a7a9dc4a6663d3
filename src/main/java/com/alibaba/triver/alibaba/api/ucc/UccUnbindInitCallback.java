/*
 * Second step of uccUnbind, run when the member SDK reports its init result. On success it makes
 * sure a data provider exists and unbinds the site, reporting through UccUnbindCallback. On
 * failure it answers with the fixed init error.
 */
package com.alibaba.triver.alibaba.api.ucc;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.ucc.UccService;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class UccUnbindInitCallback implements InitResultCallback {
    final UccBridgeExtension extension;
    final JSONObject params;
    final BridgeCallback callback;

    UccUnbindInitCallback(UccBridgeExtension extension, JSONObject param, BridgeCallback callback) {
        this.extension = extension;
        this.params = param;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Only the site is sent to the service; any other params in the request are ignored.
        String tokenSite = (String) this.params.get("site");
        if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
            UccBridgeExtension.setUccDataProvider();
        }

        AliMemberSDK.getService(UccService.class).unbind(tokenSite, new UccUnbindCallback(this));
    }

    @Override
    public void onFailure(int code, String msg) {
        // The SDK's code and message are replaced by 1101, which equals ERROR_INIT_FAILED.
        extension.sendErrorResponse(this.callback, 1101, "初始化失败");
    }
}
