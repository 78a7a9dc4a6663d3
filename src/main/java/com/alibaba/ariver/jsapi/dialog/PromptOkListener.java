/*
 * Receives the confirmed prompt text through CreatePromptParam.PositiveListener. It dismisses the
 * dialog when one is passed, then replies with inputValue set to that text and ok true.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class PromptOkListener implements CreatePromptParam.PositiveListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    PromptOkListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, String text) {
        if (dialog != null) {
            dialog.dismiss();
        }
        JSONObject res = new JSONObject();
        // With the default builder the text comes from EditText.getText().toString(), so an
        // untouched field gives an empty string here.
        res.put("inputValue", text);
        res.put("ok", true);
        callback.sendJSONResponse(res);
    }
}
