/*
 * Shows a short toast asking the user to grant location permission, then finishes the map
 * activity.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.widget.Toast;

public class PermissionDeniedAction implements Runnable {
    public final AddressSelectMapActivity activity;

    public PermissionDeniedAction(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Toast.makeText(activity,
                "请同意使用定位权限，否则显示不了地理位置",
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
