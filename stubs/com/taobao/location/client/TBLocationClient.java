// Stand-in for the location SDK's client (obfuscated names a(...)): one fix from Android's
// LocationManager (the last known one, else one update within the option's timeout), the city from
// Android's Geocoder; the callback hears it, or null, on the caller's looper.
package com.taobao.location.client;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;

import java.util.List;
import java.util.Locale;

public class TBLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;

    private TBLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TBLocationClient a(Context context) {
        return new TBLocationClient(context);
    }

    public void a(TBLocationOption option, final LocationCallback callback, Looper looper) {
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            String provider = null;
            for (String p : PROVIDERS) {
                Location last = manager.getLastKnownLocation(p);
                if (last != null) {
                    deliver(handler, callback, last);
                    return;
                }
                if (provider == null && manager.isProviderEnabled(p)) {
                    provider = p;
                }
            }
            if (provider == null) {
                deliver(handler, callback, null);
                return;
            }
            final boolean[] done = {false};
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!done[0]) {
                        done[0] = true;
                        manager.removeUpdates(this);
                        deliver(handler, callback, location);
                    }
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            manager.requestLocationUpdates(provider, 0L, 0f, listener, handler.getLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!done[0]) {
                        done[0] = true;
                        manager.removeUpdates(listener);
                        callback.onLocation(null);
                    }
                }
            }, option.getTimeoutMillis());
        } catch (SecurityException e) {
            deliver(handler, callback, null);
        }
    }

    private void deliver(Handler handler, final LocationCallback callback, Location location) {
        final TBLocationDTO dto = location == null ? null : new TBLocationDTO(true,
                String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), cityOf(location));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLocation(dto);
            }
        });
    }

    private String cityOf(Location location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (Exception e) {
            return null;
        }
    }
}
