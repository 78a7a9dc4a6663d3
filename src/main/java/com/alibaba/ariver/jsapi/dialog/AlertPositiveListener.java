/*
 * Handles the alert's only button. It dismisses the dialog, skipping that step when the dialog
 * reference is null, and then answers the bridge call with an empty response, the same reply a
 * cancel gives.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

class AlertPositiveListener implements DialogInterface.OnClickListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    AlertPositiveListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.sendBridgeResponse(null);
    }
}
