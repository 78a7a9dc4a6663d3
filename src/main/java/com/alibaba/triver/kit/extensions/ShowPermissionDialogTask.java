/*
 * Runs on the UI executor to build a non-cancelable AlertDialog from LocalPermissionDialog's
 * builder and show it, and skips everything when the context is a finishing Activity. With cancel
 * disabled, only a button press closes the dialog.
 */
package com.alibaba.triver.kit.extensions;

import android.app.Activity;
import android.app.AlertDialog;

class ShowPermissionDialogTask implements Runnable {

    final AuthDialogExtention.LocalPermissionDialog owner;

    ShowPermissionDialogTask(AuthDialogExtention.LocalPermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.context instanceof Activity) {
            if (((Activity) owner.context).isFinishing()) {
                return;
            }
        }
        if (null != owner.builder) {
            AlertDialog dialog = owner.builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
