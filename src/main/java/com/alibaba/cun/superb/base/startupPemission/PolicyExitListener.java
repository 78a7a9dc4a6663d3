/*
 * Handles the exit button of the final "think again" dialog built by PolicyRejectDialogListener,
 * ending the flow by reporting denial through that listener's callback.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.alibaba.ip.runtime.IpChange;

public class PolicyExitListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;
    public final PolicyRejectDialogListener rejectListener;

    public PolicyExitListener(PolicyRejectDialogListener rejectListener) {
        this.rejectListener = rejectListener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, dialog, which});
            return;
        }


        // Reads the callback from the parent listener instead of holding its own, so denial goes
        // to the same callback that started the policy flow.
        this.rejectListener.callback.onDenied();
    }
}
