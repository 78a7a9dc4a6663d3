/*
 * Handles the prompt's cancel button once the keyboard wrapper has forwarded the click. It
 * dismisses the dialog when one is passed, then replies without the input.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class PromptNoInputListener implements DialogInterface.OnClickListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    PromptNoInputListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        JSONObject res = new JSONObject();
        // Any typed text is dropped, so inputValue is always the empty string on this path.
        res.put("inputValue", "");
        res.put("ok", false);
        callback.sendJSONResponse(res);
    }
}
