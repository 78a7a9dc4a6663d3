/*
 * AMap listener that turns a single fix into a callback or a failure toast, then announces the end
 * of locating and stops the shared client.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import android.content.Context;

import com.alibaba.triver.basic.api.LocationClientManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class AmapLocationHandler implements AMapLocationListener {
    final AlibabaOpenLocationBridgeExtension extension;
    final AlibabaOpenLocationBridgeExtension.LocationCallback callback;
    final Context context;

    AmapLocationHandler(AlibabaOpenLocationBridgeExtension extension,
                                   AlibabaOpenLocationBridgeExtension.LocationCallback callback, Context context) {
        this.extension = extension;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        try {
            // A null location or a non-zero error code gives no callback and no message; only the
            // end broadcast and the stop follow.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                double longitude = Double.valueOf(aMapLocation.getLongitude());
                double latitude = Double.valueOf(aMapLocation.getLatitude());
                // Both coordinates within ±0.000001 of zero count as a failed fix. For example,
                // (0.0000004, -0.0000002) shows the toast instead of opening the map.
                if (longitude > -1.0E-6D && longitude < 1.0E-6D && latitude > -1.0E-6D && latitude < 1.0E-6D) {
                    extension.showMessage("定位失败");
                } else {
                    callback.onLocationResult(latitude, longitude);
                }
            }
            AlibabaOpenLocationBridgeExtension.sendLocationEndBroadcast(context);
        } finally {
            // In finally, so the client stops even if the callback throws; in that case the end
            // broadcast is skipped.
            LocationClientManager.getInstance().stopLocation();
        }
    }
}
