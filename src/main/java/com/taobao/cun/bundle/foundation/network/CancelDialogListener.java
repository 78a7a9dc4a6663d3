/*
 * Holds the task to cancel and, on a dialog cancel, cancels it if present, with the task reference
 * fixed at construction.
 */
package com.taobao.cun.bundle.foundation.network;

import android.content.DialogInterface;

/**
 * Cancels the task when the dialog is cancelled, then dismisses it.
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final NetworkTask progressCallback;
    public CancelDialogListener(NetworkTask task) {
        progressCallback = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any exception from cancel or dismiss is caught and printed, so onCancel never throws
        // back into the dialog.
        try {
            if (progressCallback != null) {
                progressCallback.cancel();
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
