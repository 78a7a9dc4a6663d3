/*
 * Runs once location permission is granted and starts the manager's shared client, whose single
 * fix then reaches LocationManager.onLocationChanged.
 */
package com.taobao.cun.bundle.foundation.lbs.location;

public class StartLocationTask implements Runnable {
    public final LocationManager locationManager;

    public StartLocationTask(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public void run() {
        LocationManager.getLocationClient(locationManager).startLocation();
    }
}
