package com.taobao.android.minivideo;

import android.content.DialogInterface;

import com.taobao.windmill.module.base.Status;

/**
 * The cancel button dismisses the dialog and answers the pending chooseVideo as cancelled.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AriverVideoExtension extension;

    CancelClickListener(AriverVideoExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        extension.bridgeCallback.respondWithStatusMap(Status.USER_CANCELED, null);
    }
}
