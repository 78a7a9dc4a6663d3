// Stands in for the location SDK's location client (com.amap.api.location.AMapLocationClient), a device: a location request
// answers with the device's last known fix (GPS, then network); without one it answers error 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * The listener is called once, synchronously, inside this call, and the options set on the
     * client are ignored, unlike the SDK, which locates in the background and can keep reporting.
     */
    public void startLocation() {
        started = true;
        Location fix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                fix = null;
            }
        }
        if (listener != null) {
            listener.onLocationChanged(fix != null ? new AMapLocation(fix)
                : new AMapLocation(LocationManager.GPS_PROVIDER, 12, "no location fix"));
        }
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
