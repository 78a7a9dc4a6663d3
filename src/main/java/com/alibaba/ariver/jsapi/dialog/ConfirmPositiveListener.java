/*
 * Handles the confirm dialog's confirm button. It dismisses the dialog when a reference is passed,
 * then answers the bridge call with a JSON result.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    ConfirmPositiveListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        JSONObject res = new JSONObject();
        // ok true is the only value that marks a confirm; both the cancel button and a cancel send
        // false.
        res.put("ok", true);
        callback.sendJSONResponse(res);
    }
}
