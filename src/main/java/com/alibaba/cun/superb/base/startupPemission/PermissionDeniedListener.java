/*
 * Handles the exit button of the permanently-denied dialog by reporting denial to the callback
 * that was passed to StartupPermission.start.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.alibaba.ip.runtime.IpChange;

public class PermissionDeniedListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final StartupPermission.PermissionCallback callback;

    public PermissionDeniedListener(StartupPermission manager, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        IpChange ipChange$ = $ipChange;
        // A non-null $ipChange takes over the click, so the callback is not invoked on that path.
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, dialog, which});
            return;
        }


        // No settings or retry step follows, so the permission flow ends here with onDenied.
        callback.onDenied();
    }
}
