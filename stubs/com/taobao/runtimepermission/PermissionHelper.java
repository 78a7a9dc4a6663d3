// Stand-in for the runtime permission helper (com.taobao.runtimepermission.PermissionHelper): checks the granted state, asks nothing.
package com.taobao.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {

    private final Context context;
    private final String[] permissions;
    private Runnable onGranted;
    private Runnable onDenied;

    private PermissionHelper(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static PermissionHelper with(Context context, String[] permissions) {
        return new PermissionHelper(context, permissions);
    }

    /** Nothing asks the user here, so the rationale is not shown. */
    public PermissionHelper setRationale(String rationale) {
        return this;
    }

    public PermissionHelper onGranted(Runnable onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    public PermissionHelper onDenied(Runnable onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    /** Runs onGranted when every permission is already granted, else onDenied. */
    public void execute() {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (onDenied != null) {
                    onDenied.run();
                }
                return;
            }
        }
        if (onGranted != null) {
            onGranted.run();
        }
    }
}
