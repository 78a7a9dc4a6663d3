/*
 * Wraps one lazily created location client as a process-wide singleton set up for a single
 * high-accuracy fix with address data. A request first asks for fine location permission; when
 * granted, StartLocationTask starts the client, and when refused, PermissionDeniedTask reports the
 * failure. The client calls back onLocationChanged on this object, which forwards the fix to the
 * callback stored last, so all requests share one callback slot.
 */
package com.taobao.cun.bundle.foundation.lbs.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import unnamed.BundlePlatform;

public class LocationManager implements AMapLocationListener {
    private static LocationManager instance;
    private AMapLocationClientOption locationOption;
    private LocationCallback callback;
    private AMapLocationClient locationClient;

    /**
     * Static accessor through which StartLocationTask reaches the private client.
     */
    public static AMapLocationClient getLocationClient(LocationManager manager) {
        return manager.locationClient;
    }

    public static LocationManager getInstance() {
        // Built on first use from the platform context; the constructor passes only the
        // application context to the client.
        if (instance == null) {
            instance = new LocationManager(BundlePlatform.getContext());
        }
        return instance;
    }

    private LocationManager(Context context) {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        configureOption();
        locationClient.setLocationListener(this);
    }

    public void requestLocation(Context context) {
        requestLocationWithCallback(context, null);
    }

    public void requestLocationWithCallback(final Context context, final LocationCallback callback) {
        // A null callback keeps the one stored earlier, so requestLocation delivers its fix to
        // whatever callback a previous request set.
        if (callback != null) {
            this.callback = callback;
        }
        com.taobao.runtimepermission.PermissionHelper.with(context, new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION
        })
        .onGranted(new StartLocationTask(this))
        .onDenied(new PermissionDeniedTask(this, callback, context))
        .execute();
    }

    private void configureOption() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode gives one fix per startLocation, so each request has to start the client
        // again.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every result from the client, failed ones included, comes through here; the callback
        // itself tells a failure from a real fix.
        if (callback != null) {
            callback.onLocation(aMapLocation);
        }
    }

    /**
     * Implemented by receivers of either a client fix or a permission-denied message.
     */
    public interface LocationCallback {

        void onLocation(AMapLocation aMapLocation);

        void onError(String errorMessage);
    }
}
