/*
 * Receives batch-download events for a ShareSaveImgActivity and drives its progress dialog, result
 * reporting and closing. Progress events create or retitle the one progress dialog kept in the
 * activity. Completion reports the result, shows the success count, opens the chat app chosen by
 * the activity's from flag and closes the activity. An error reports failure and closes. Dialog
 * and app work is skipped once the activity is finishing.
 */
package com.taobao.cun.bundle.share.pattern.activity;

import android.app.Activity;

import com.taobao.cun.ui.ScreenUtil;

import java.util.List;

import unnamed.ShareUtils;
import unnamed.ImageBatchDownloader;
import unnamed.ImageDownloader;

public class ShareDownloadCallback implements ImageBatchDownloader.DownloadCallback {

    public final ShareSaveImgActivity activity;

    public ShareDownloadCallback(ShareSaveImgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(int successTotal, int failureTotal, int total, List<String> totalFilePaths) {

        // needToast and needOpenAction are false, so the activity only posts its result event and
        // the count toast below stands in for its own; savedSuccess is true even when failureTotal
        // is above zero.
        activity.handleSaveResult(false, false, null, true);

        ScreenUtil.showTypedToast(activity.getContext(), 4,
            String.format("已成功下载%s张图片到"+ ImageDownloader.CACHE_DIR+"目录中", successTotal));
        // 跳转对应分享软件
        if (activity.getContext() != null && !(((Activity) activity.getContext())).isFinishing()) {
            // The dialog is dismissed but the reference is kept; it is not reused, because the
            // activity is closed right after.
            if (activity.getProgressDialog() != null) {
                activity.getProgressDialog().dismiss();
            }
            // 跳转软件
            if (activity.getFromFlag() == 8) {
                // Flag 8 opens the rimet package, flags 2 and 4 the mm package and flag 1 the
                // mobileqq package, each falling back to a toast when it is not installed; any
                // other flag launches nothing but still closes.
                if (ShareUtils.isAppInstalled(activity.getContext(), "com.alibaba.android.rimet")) {
                    ShareUtils.launchApp(activity.getContext(), "com.alibaba.android.rimet");
                } else {
                    ScreenUtil.showTypedToast(activity.getContext(), 2, "未安装钉钉");
                }
            } else if (activity.getFromFlag() == 2
                || activity.getFromFlag() == 4) {
                if (ShareUtils.isAppInstalled(activity.getContext(), "com.tencent.mm")) {
                    ShareUtils.launchApp(activity.getContext(), "com.tencent.mm");
                } else {
                    ScreenUtil.showTypedToast(activity.getContext(), 2, "未安装微信");
                }
            } else if (activity.getFromFlag() == 1) {
                if (ShareUtils.isAppInstalled(activity.getContext(), "com.tencent.mobileqq")) {
                    ShareUtils.launchApp(activity.getContext(), "com.tencent.mobileqq");
                } else {
                    ScreenUtil.showTypedToast(activity.getContext(), 2, "未安装QQ");
                }
            }

            // Closing happens only inside the liveness check, so an activity that is already
            // finishing is not finished again.
            activity.closeActivity();
        }

    }

    @Override
    public void onItemProgress(int current, int totla, String message) {
        if (activity.getContext() != null && !(((Activity) activity.getContext())).isFinishing()) {
            if (activity.getProgressDialog() == null) {
                // current is zero-based, so the title shows current + 1; for example current 0
                // with a total of 3 reads 正在下载1/3.
                activity.setProgressDialog(ScreenUtil.showProgressDialog(activity.getContext(),
                    String.format("正在下载%s/%s", (current + 1), totla), message, null));
            } else {
                activity.getProgressDialog().setTitle(String.format("正在下载%s/%s", (current + 1), totla));
                activity.getProgressDialog().setMessage(message);
            }

            // show is called on every event, so a dialog dismissed in the meantime comes back.
            activity.getProgressDialog().show();

        }
    }

    @Override
    public void onError(String message) {
        // needToast is false, so the activity only posts the failure event for its from flag;
        // message is not shown to the user.
        activity.handleSaveResult(true, false, null, false);

        if (activity.getContext() != null && !(((Activity) activity.getContext())).isFinishing()) {
            if (activity.getProgressDialog() != null) {
                activity.getProgressDialog().dismiss();
            }
            activity.closeActivity();
        }

    }

}
