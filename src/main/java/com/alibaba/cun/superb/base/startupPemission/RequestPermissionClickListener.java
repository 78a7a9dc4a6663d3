/*
 * Handles the next button of the DynamicPermissionDialog that StartupPermission.start shows,
 * moving the flow on to the runtime permission request through the static requestPermissions
 * bridge.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class RequestPermissionClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final Activity activity;

    public final StartupPermission.PermissionCallback callback;

    public RequestPermissionClickListener(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }


        // The callback is passed along unchanged and is not called here; the runnables attached in
        // requestRuntimePermissions carry it onward.
        StartupPermission.requestPermissions(manager, activity, callback);
    }
}
