/*
 * Handles the view-agreement button of the disagree prompt by restarting StartupPermission.start
 * with the same activity and callback. Because the refusal path has changed neither the stored
 * consent nor policyEnabled, start shows the policy dialog again.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.alibaba.ip.runtime.IpChange;

public class ViewPolicyListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final Activity activity;

    public final StartupPermission.PermissionCallback callback;

    public ViewPolicyListener(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            // When $ipChange is set, the click is forwarded and the flow is not restarted.
            ipChange$.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, dialog, which});
            return;
        }


        // start is public, so no static bridge is needed; with a null callback, start would return
        // without showing anything.
        manager.start(activity, callback);
    }
}
