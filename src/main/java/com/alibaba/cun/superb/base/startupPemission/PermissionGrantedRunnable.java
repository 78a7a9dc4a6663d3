/*
 * Runnable that StartupPermission.requestRuntimePermissions passes to its request chain, and that
 * reports success to the callback when run.
 */
package com.alibaba.cun.superb.base.startupPemission;

import com.android.alibaba.ip.runtime.IpChange;

public class PermissionGrantedRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final StartupPermission.PermissionCallback callback;

    public PermissionGrantedRunnable(StartupPermission manager, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }


        // onGranted is called without checking the activity's state, unlike showPermissionDialog,
        // which returns early for a finishing or destroyed activity.
        callback.onGranted();
    }
}
