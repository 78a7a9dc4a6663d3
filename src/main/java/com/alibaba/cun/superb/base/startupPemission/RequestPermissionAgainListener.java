/*
 * Holds the StartupPermission manager, activity and callback fixed at construction, and on a click
 * hands all three to the static StartupPermission.requestPermissions, so the request runs again
 * and reports to the same callback.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The retry dialog's "去允许" button: asks for the denied permissions again.
 */
public class RequestPermissionAgainListener implements MaterialDialog.SingleButtonCallback {

    public final StartupPermission manager;
    public final Activity activity;
    public final StartupPermission.PermissionCallback callback;

    public RequestPermissionAgainListener(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog and button arguments are ignored, so any button wired to this callback
        // restarts the request.
        StartupPermission.requestPermissions(manager, activity, callback);
    }
}
