/*
 * Receives single-image download events for a ShareSaveImgActivity. Progress events create, reshow
 * or update the activity's progress dialog. Success reports the saved path, which leads to a
 * toast, the album view and a file share, and then closes the activity. Failure reports with a
 * toast but leaves the activity open. The dialog reference is cleared after each dismissal, so the
 * next progress event builds a new one.
 */
package com.taobao.cun.bundle.share.pattern.activity;

import android.app.Activity;

import com.taobao.cun.ui.ScreenUtil;

import unnamed.ImageDownloader;

public class ShareSaveCallback implements ImageDownloader.DownloadCallback {

    public final ShareSaveImgActivity activity;

    public ShareSaveCallback(ShareSaveImgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String savedPath) {
        boolean needToast = true;
        boolean needOpenAction = true;
        boolean savedSuccess = true;

        // needOpenAction is true and a path is given, which is the only case in which
        // handleSaveResult hands the file to the app chosen by the from flag.
        activity.handleSaveResult(needToast, needOpenAction, savedPath, savedSuccess);

        if (activity.getContext() != null && !(((Activity) activity.getContext())).isFinishing()) {
            if (activity.getProgressDialog() != null) {
                activity.getProgressDialog().dismiss();
                activity.setProgressDialog(null);
            }
            activity.closeActivity();
        }

    }

    @Override
    public void onFailure(String message) {
        boolean needToast = true;
        boolean needOpenAction = false;
        boolean savedSuccess = false;

        activity.handleSaveResult(needToast, needOpenAction, null, savedSuccess);

        // Unlike success, failure does not close the activity; only the dialog is dismissed and
        // cleared.
        if (activity.getContext() != null && !(((Activity) activity.getContext())).isFinishing()
            && activity.getProgressDialog() != null) {
            activity.getProgressDialog().dismiss();
            activity.setProgressDialog(null);
        }
    }

    @Override
    public void onProgress(String message) {
        if (activity.getContext() != null && !(((Activity) activity.getContext())).isFinishing()) {
            if (activity.getProgressDialog() == null) {
                activity.setProgressDialog(ScreenUtil.showProgressDialog(activity.getContext(), "正在下载", message, null));
            } else {
                // A kept dialog may have been hidden, so it is shown again before its message is
                // updated.
                if (!activity.getProgressDialog().isShowing()) {
                    activity.getProgressDialog().show();
                }
                activity.getProgressDialog().setMessage(message);
            }
        }
    }
}
