package com.taobao.cun.ui;

import android.app.Activity;
import android.content.DialogInterface;

import unnamed.ActivityStack;

/**
 * One app-wide loading dialog, shown over the top activity.
 */
public class LoadingDialogUtils {

    /**
     * Static, so the shown dialog and its activity stay referenced until hideLoading.
     */
    private static ProgressDialog2 dialog;

    /**
     * Replaces any dialog already shown; does nothing when no activity is open.
     */
    public static void showLoadingCancelable(String message, DialogInterface.OnCancelListener cancelListener) {
        hideLoading();
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            dialog = ScreenUtil.showProgressDialog(activity, "", message, cancelListener);
        }
    }

    /**
     * Does nothing when no dialog is shown.
     */
    public static void updateLoadingText(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    /**
     * Always clears the field, so the next show starts fresh.
     */
    public static void hideLoading() {
        ScreenUtil.dismissProgress(dialog);
        dialog = null;
    }
}
