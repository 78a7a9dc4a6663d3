// Stand-in for the windmill runtime's permission request (com.taobao.windmill.rt.runtimepermission
// .PermissionRequester): asks nothing; runs the granted task when the app holds every permission, else
// the denied task.
package com.taobao.windmill.rt.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionRequester {
    private final Context context;
    private final String[] permissions;
    private Runnable granted;
    private Runnable denied;

    PermissionRequester(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static PermissionRequester request(Context context, String[] permissions) {
        return new PermissionRequester(context, permissions);
    }

    public PermissionRequester onGranted(Runnable task) {
        granted = task;
        return this;
    }

    public PermissionRequester onDenied(Runnable task) {
        denied = task;
        return this;
    }

    public void execute() {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (denied != null) {
                    denied.run();
                }
                return;
            }
        }
        if (granted != null) {
            granted.run();
        }
    }
}
