/*
 * Callback for the deny button of a MaterialDialog in the startup permission flow; any click
 * reports a denial to the PermissionCallback passed in.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 不同意补授权按钮点击监听器
 */
public class PolicyNegativeClickListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;

    public PolicyNegativeClickListener(StartupPermission helper,
                                StartupPermission.PermissionCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }


    public final StartupPermission helper;
    /**
     * Gets onDenied when the user declines; it must be non-null because onClick calls it without a
     * check.
     */
    public final StartupPermission.PermissionCallback callback;

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        IpChange ipChange = $ipChange;
        if (
                ipChange != null
                        &&
                        ipChange instanceof IpChange) {
            // With the static hook set, the click is forwarded to it along with the dialog and
            // action, and onDenied is not called here.
            ipChange.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, materialDialog, dialogAction});
            return;
        }
        // The dialog and the button action are ignored; every click that reaches this line counts
        // as a denial.
        callback.onDenied();
    }
}
