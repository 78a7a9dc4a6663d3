/*
 * Runnable that StartupPermission.requestRuntimePermissions passes to its request chain; when run,
 * it shows the settings or retry dialog through showPermissionDialog.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

public class RetryDialogRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final Activity activity;

    public final StartupPermission.PermissionCallback callback;

    public RetryDialogRunnable(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }


        // showPermissionDialog returns without touching the callback when the activity is null,
        // finishing or destroyed, so in that case neither onGranted nor onDenied fires from this
        // path.
        StartupPermission.showPermissionDialog(manager, activity, callback);
    }
}
