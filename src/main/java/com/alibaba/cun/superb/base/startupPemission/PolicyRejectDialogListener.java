/*
 * Handles the keep-refusing button of the disagree prompt by showing one last dialog with two
 * choices. Exit reports denial; view again restarts StartupPermission.start. The listener passes
 * itself to both child listeners, so they share its manager, activity and callback without copying
 * them.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.cun.superb.base.R;
import com.android.alibaba.ip.runtime.IpChange;

public class PolicyRejectDialogListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final Activity activity;

    public final StartupPermission.PermissionCallback callback;

    public PolicyRejectDialogListener(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        IpChange ipChange$ = $ipChange;
        // When $ipChange is set, the click is forwarded and no dialog is shown.
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, dialog, which});
            return;
        }


        // cancelable(false) and canceledOnTouchOutside(false) mean back presses and outside taps
        // cannot dismiss it, so the user must pick exit or view again. A theme color of 0 falls
        // back to R.color.colorPrimary for the positive button, which is why getThemeColor is read
        // twice: once to test and once to use.
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .title("亲，要不再想想")
                .neutralText("退出应用")
                .neutralColor(ContextCompat.getColor(activity, R.color.gray))
                .onNeutral(new PolicyExitListener(this))
                .positiveText("再次查看")
                .positiveColor(StartupPermission.getThemeColor(manager) == 0 ? ContextCompat.getColor(activity, R.color.colorPrimary) : StartupPermission.getThemeColor(manager))
                .onPositive(new PolicyReviewListener(this))
                .show();
    }
}
