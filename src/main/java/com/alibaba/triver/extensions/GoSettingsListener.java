package com.alibaba.triver.extensions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Go and turn it on": opens the app's page in the system settings, where the permission is given.
 */
class GoSettingsListener implements DialogInterface.OnClickListener {
    final AuthGuideExtension extension;
    final Activity activity;

    GoSettingsListener(AuthGuideExtension extension, Activity activity) {
        this.extension = extension;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package scheme with this app's package name opens this app's details page, not the
        // general app list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // Dismissed after starting settings, so the dialog is gone on return.
        dialog.dismiss();
    }
}
