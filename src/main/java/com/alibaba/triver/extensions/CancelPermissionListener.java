/*
 * Dismisses the permission guide dialog when its cancel button is tapped, and does nothing more.
 */
package com.alibaba.triver.extensions;

import android.content.DialogInterface;

/**
 * "Cancel": closes the permission guide.
 */
class CancelPermissionListener implements DialogInterface.OnClickListener {
    final AuthGuideExtension extension;

    CancelPermissionListener(AuthGuideExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
