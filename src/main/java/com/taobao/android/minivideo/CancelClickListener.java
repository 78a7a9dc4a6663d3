package com.taobao.android.minivideo;

import android.content.DialogInterface;

/**
 * The cancel button only dismisses, and the pending chooseVideo gets no response.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AriverVideoExtension extension;

    CancelClickListener(AriverVideoExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
