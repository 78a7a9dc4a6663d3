/*
 * Handles the confirm dialog's cancel button. It dismisses the dialog when one is passed, then
 * replies through the bridge callback.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    ConfirmNegativeListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The reply is the same one ConfirmCancelListener sends, so JS cannot tell this button
        // apart from a dialog cancel.
        JSONObject res = new JSONObject();
        res.put("ok", false);
        callback.sendJSONResponse(res);

    }
}
