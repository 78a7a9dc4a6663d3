package com.alibaba.triver.embed.video;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog; the extension reference it holds is never used.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final TriverVideoBridgeExtension extension;

    DismissDialogListener(TriverVideoBridgeExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
