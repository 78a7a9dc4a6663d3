/*
 * Handles the cancel button of the privacy-policy dialog by showing the disagree prompt, which
 * offers to view the policy again or to keep refusing.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class PolicyDisagreeClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final Activity activity;

    public final StartupPermission.PermissionCallback callback;

    public PolicyDisagreeClickListener(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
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


        // Goes through the static bridge because the instance showDisagreePrompt is private;
        // nothing is stored here and the callback is not called yet.
        StartupPermission.showDisagreePrompt(manager, activity, callback);
    }
}
