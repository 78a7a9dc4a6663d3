/*
 * Relays the outcome of the trust-login call to the mini-app through the bridge callback held by
 * UccTrustLoginInitCallback.
 */
package com.alibaba.triver.alibaba.api.ucc;

import android.text.TextUtils;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

import java.util.Map;

class UccTrustLoginCallback implements UccCallback {
    final UccTrustLoginInitCallback initCallback;

    UccTrustLoginCallback(UccTrustLoginInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onSuccess(String s, Map map) {
        // Skipped when there is no bridge callback; the SDK's returned data is not passed on.
        if (initCallback.callback != null) {
            initCallback.callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }

    }

    @Override
    public void onFail(String s, int code, String msg) {
        // An empty SDK message becomes "免登失败" (trust login failed); the SDK's code is forwarded
        // unchanged.
        if (TextUtils.isEmpty(msg)) {
            msg = "免登失败";
        }

        initCallback.extension.sendErrorResponse(initCallback.callback, code, msg);
    }
}
