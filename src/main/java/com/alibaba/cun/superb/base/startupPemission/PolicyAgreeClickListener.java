/*
 * Handles the confirm button of the privacy-policy dialog. It records consent in persistent
 * preferences, turns off the policy step on the manager, and restarts the flow so that it moves on
 * to the permission step.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import unnamed.SerializableStore;

public class PolicyAgreeClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final Activity activity;

    public final StartupPermission.PermissionCallback callback;

    public PolicyAgreeClickListener(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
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


        // Writes the same key that StartupPermission.start reads as POLICY_AUTH_KEY, so later
        // starts skip the policy dialog; apply() queues the write rather than blocking.
        SerializableStore.getInstance().getPrefs().edit()
                .putBoolean("POLICY_HAS_AUTH_KEY", true)
                .apply();
        // Clearing policyEnabled as well makes the immediate start call skip the policy branch,
        // even if the queued write has not landed yet.
        StartupPermission.setPolicyEnabled(manager, false);
        manager.start(activity, callback);
    }
}
