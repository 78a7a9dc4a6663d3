// Stand-in for the runtime permission helper under the name the app's build calls it (d): the same
// request as PermissionHelper, which does the work.
package com.taobao.runtimepermission;

import android.content.Context;

public class d {

    private final PermissionHelper helper;

    private d(PermissionHelper helper) {
        this.helper = helper;
    }

    /** with */
    public static d a(Context context, String[] permissions) {
        return new d(PermissionHelper.with(context, permissions));
    }

    /** setRationale */
    public d a(String rationale) {
        helper.setRationale(rationale);
        return this;
    }

    /** onGranted */
    public d a(Runnable onGranted) {
        helper.onGranted(onGranted);
        return this;
    }

    /** onDenied */
    public d b(Runnable onDenied) {
        helper.onDenied(onDenied);
        return this;
    }

    /** execute */
    public void b() {
        helper.execute();
    }
}
