/*
 * Answers one location request through the platform LocationManager and opens navigation through a
 * geo: intent. startOnceLocation checks permission, picks a provider and asks for a single update
 * delivered on the main looper. The fix is then turned into a LocationInfo by toLocationInfo,
 * which also looks up a place name. Missing permission and a missing or disabled provider reach
 * the callback as onError with code 12.
 */
package com.taobao.cun.bundle.foundation.lbs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.cun.util.CunLogger;

import java.util.List;
import java.util.Locale;

import unnamed.LocationCallback;
import unnamed.LocationInfo;
import unnamed.LocationUtils;
import unnamed.RuntimeConfig;

/**
 * Locates through the device's location providers (GPS first, then network) and navigates
 * through an installed map app.
 */
public class LbsServiceImpl implements LbsService {
    private static final String TAG = "LbsServiceImpl";

    @Override
    public void startOnceLocation(final boolean onceLocationLatest, @NonNull final LocationCallback callback) {
        final Context context = RuntimeConfig.getApplication();
        // Either fine or coarse permission is enough; with neither, no request is made.
        if (!LocationUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            && !LocationUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            callback.onError(12, "缺少定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // GPS is preferred over network; a null manager leaves provider null and ends in the same
        // error as both providers being off.
        if (manager != null) {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        if (provider == null) {
            callback.onError(12, "定位服务未开启");
            return;
        }
        try {
            // requestSingleUpdate delivers at most one fix and then drops the listener; passing
            // the main looper makes onLocationChanged run on the main thread.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocation(toLocationInfo(context, location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // If the chosen provider is switched off while waiting, the caller gets the
                    // service-off error instead of a fix.
                    callback.onError(12, "定位服务未开启");
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Permission can be revoked between the check and the request, so a SecurityException
            // gets the missing-permission error too.
            callback.onError(12, "缺少定位权限");
        }
    }

    @NonNull
    private static LocationInfo toLocationInfo(@NonNull Context context, @NonNull Location location) {
        LocationInfo info = new LocationInfo();
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setAccuracy(location.getAccuracy());
        info.setAltitude(location.getAltitude());
        info.setSpeed(location.getSpeed());
        info.setBearing(location.getBearing());
        info.setTime(location.getTime());
        // Without a geocoding backend, or when the lookup fails (logged), the fix is still
        // returned, only without a place name; only the first address is asked for.
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    info.setAoiName(addresses.get(0).getFeatureName());
                }
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }
        return info;
    }

    @Override
    public boolean startCarNavi(@NonNull String address) {
        Context context = RuntimeConfig.getApplication();
        // The "geo:0,0?q=" form asks a map app to search the address; Uri.encode escapes it, e.g.
        // "A B" becomes "A%20B". With no app to resolve it, false is returned and nothing starts.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
