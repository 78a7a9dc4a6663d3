package com.alibaba.triver.embed.video;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

/**
 * The source dialog's cancel button: closes the dialog and answers the pending chooseVideo as
 * cancelled (error 11).
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final TriverVideoBridgeExtension extension;

    DismissDialogListener(TriverVideoBridgeExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        extension.callback.sendBridgeResponse(BridgeResponse.newError(11, "用户取消"));
    }
}
