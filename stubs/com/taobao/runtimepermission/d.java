// Stand-in for the runtime permission helper under its shortened name (com.taobao.runtimepermission.d):
// like PermissionHelper, it checks the granted state and asks nothing.
package com.taobao.runtimepermission;

import android.content.Context;

public class d {

    private final PermissionHelper helper;

    private d(Context context, String[] permissions) {
        helper = PermissionHelper.with(context, permissions);
    }

    public static d a(Context context, String[] permissions) {
        return new d(context, permissions);
    }

    /** Runs when every permission is granted. */
    public d a(Runnable onGranted) {
        helper.onGranted(onGranted);
        return this;
    }

    /** Runs when a permission is denied. */
    public d b(Runnable onDenied) {
        helper.onDenied(onDenied);
        return this;
    }

    /** Checks the permissions. */
    public void b() {
        helper.execute();
    }
}
