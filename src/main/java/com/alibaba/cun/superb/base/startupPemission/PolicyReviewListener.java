/*
 * Handles the view-again button of the last refusal dialog by calling StartupPermission.start
 * again with the parent listener's activity and callback.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.alibaba.ip.runtime.IpChange;

public class PolicyReviewListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;
    public final PolicyRejectDialogListener rejectListener;

    public PolicyReviewListener(PolicyRejectDialogListener rejectListener) {
        this.rejectListener = rejectListener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, dialog, which});
            return;
        }


        // The refusal path leaves both policyEnabled and the stored consent flag unchanged, so
        // start shows the policy dialog again. The user can loop through it until they agree or
        // exit.
        this.rejectListener.manager.start(this.rejectListener.activity, this.rejectListener.callback);
    }
}
