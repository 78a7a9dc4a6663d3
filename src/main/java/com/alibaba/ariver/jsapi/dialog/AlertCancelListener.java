/*
 * Answers an alert call when its dialog is cancelled instead of closed by the button. It sends an
 * empty bridge response through the stored callback, so the JS side still gets a reply.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

class AlertCancelListener implements DialogInterface.OnCancelListener {
    final DialogBridgeExtension extension;
    final BridgeCallback callback;

    AlertCancelListener(DialogBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.sendBridgeResponse(null);
    }
}
