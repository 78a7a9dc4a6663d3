/*
 * Handles the positive button of the permanently-denied dialog that
 * StartupPermission.showPermissionDialog builds. It opens the system app-details settings screen
 * for this app and then reports denial through the callback.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.alibaba.ip.runtime.IpChange;

public class OpenSettingsListener implements MaterialDialog.SingleButtonCallback {
    public static transient volatile IpChange $ipChange;
    public final StartupPermission manager;

    public final Activity activity;

    public final StartupPermission.PermissionCallback callback;

    public OpenSettingsListener(StartupPermission manager, Activity activity, StartupPermission.PermissionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        IpChange ipChange$ = $ipChange;
        // When $ipChange is set, the click goes to ipc$dispatch instead and neither settings nor
        // onDenied is reached.
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/afollestad/materialdialogs/MaterialDialog;Lcom/afollestad/materialdialogs/DialogAction;)V", new Object[]{this, dialog, which});
            return;
        }


        // The settings URI needs the package name from the application context, so when that
        // context is null the screen is skipped, but onDenied below still runs.
        if (activity.getApplicationContext() != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
        // onDenied fires as soon as the settings screen is launched; nothing here waits for the
        // user to come back.
        callback.onDenied();
    }
}
