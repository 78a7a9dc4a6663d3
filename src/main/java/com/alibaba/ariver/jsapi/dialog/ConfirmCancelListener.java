/*
 * Replies to a confirm call whose dialog was cancelled rather than closed by a button. It sends a
 * JSON object with ok set to false, the same result the cancel button produces, so JS sees a
 * cancel as a refusal.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    ConfirmCancelListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        JSONObject res = new JSONObject();
        res.put("ok", false);
        callback.sendJSONResponse(res);

    }
}
