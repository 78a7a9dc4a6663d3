/*
 * Callback for the agree button of the startup permission dialog. A click starts the permission
 * request through a static StartupPermission method, using the helper, activity and callback
 * stored at construction.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 同意补授权按钮点击监听器
 */
public class PolicyPositiveClickListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;

    /**
     * Activity that the permission request is made from, kept for the lifetime of this listener.
     */
    public final Activity activity;
    public final StartupPermission.PermissionCallback callback;

    public PolicyPositiveClickListener(StartupPermission helper, Activity activity,
                              StartupPermission.PermissionCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }


    public final StartupPermission helper;

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        IpChange ipChange = $ipChange;
        if (
                ipChange != null
                        &&
                        ipChange instanceof IpChange) {
            // With the static hook set, the click goes to the hook instead and no permission
            // request is made here.
            ipChange.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, materialDialog, dialogAction});
            return;
        }
        // The helper instance is passed as the first argument of a static method, not used as the
        // receiver; the callback is handed on unchanged.
        StartupPermission.requestPermissions(helper, activity, callback);
    }
}
