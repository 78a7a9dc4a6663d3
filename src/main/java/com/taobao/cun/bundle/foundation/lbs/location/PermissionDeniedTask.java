/*
 * Runs when fine location permission is refused: it passes a fixed error message to the request's
 * callback, if one was given, and shows a short toast on the given context.
 */
package com.taobao.cun.bundle.foundation.lbs.location;

import android.content.Context;
import android.widget.Toast;

public class PermissionDeniedTask implements Runnable {
    public final LocationManager locationManager;
    public final LocationManager.LocationCallback callback;
    public final Context context;

    public PermissionDeniedTask(LocationManager locationManager, LocationManager.LocationCallback callback, Context context) {
        this.locationManager = locationManager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError("请授予定位权限,并开启网络，否则无法定位");
        }
        // The toast appears even with no callback, so the user is still told when nothing on the
        // page would be.
        Toast.makeText(context, "请同意使用定位权限，否则无法定位", Toast.LENGTH_SHORT).show();
    }
}
