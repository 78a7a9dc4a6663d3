/*
 * Replies to a prompt whose dialog was cancelled. It sends inputValue as an empty string with ok
 * false, so JS gets the same result shape as from a confirmed prompt.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class PromptNoInputCancelListener implements DialogInterface.OnCancelListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    PromptNoInputCancelListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        JSONObject res = new JSONObject();
        res.put("inputValue", "");
        res.put("ok", false);
        callback.sendJSONResponse(res);
    }
}
