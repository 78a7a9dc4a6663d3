/*
 * Handles cancelling a dialog: it stops the network task given to it, if any, and then dismisses
 * the dialog.
 */
package com.taobao.cun.bundle.share.pattern.activity;

import android.content.DialogInterface;

import com.taobao.cun.bundle.foundation.network.NetworkTask;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ShareEntryActivity activity;

    public final NetworkTask task;

    public DialogCancelListener(ShareEntryActivity activity, NetworkTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A null task is allowed; in that case cancelling only dismisses the dialog.
        if (task != null) {
            task.cancel();
        }
        dialog.dismiss();
    }
}
