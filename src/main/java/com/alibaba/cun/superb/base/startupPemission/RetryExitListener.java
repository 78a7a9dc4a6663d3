package com.alibaba.cun.superb.base.startupPemission;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The retry dialog's "退出" button: ends the permission flow, as the settings dialog's exit does.
 */
public class RetryExitListener implements MaterialDialog.SingleButtonCallback {

    public final StartupPermission manager;
    public final StartupPermission.PermissionCallback callback;

    public RetryExitListener(StartupPermission manager, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The denial goes straight to the callback; which dialog or button fired is ignored.
        callback.onDenied();
    }
}
