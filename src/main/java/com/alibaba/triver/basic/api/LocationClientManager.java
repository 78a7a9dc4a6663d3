/*
 * Holds one shared AMapLocationClient behind a lazily built singleton, so callers reuse one client
 * instead of creating one per request. destroyClient stops and releases the client and clears the
 * field, so the next getClient call builds a fresh one.
 */
package com.alibaba.triver.basic.api;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * 单例AMapLocationClient管理类，调用getClient获取client对象，避免重复初始化创建client
 */

public class LocationClientManager {

    private volatile static LocationClientManager instance = null;
    private AMapLocationClient locationClient = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock makes sure only one instance is ever created.
     */
    public static LocationClientManager getInstance() {
        if (instance == null) {
            synchronized (LocationClientManager.class) {
                if (instance == null) {
                    instance = new LocationClientManager();
                }
            }
        }
        return instance;
    }

    private LocationClientManager() {
    }

    /**
     * Creates the client only on the first call with a non-null context, and later contexts are
     * ignored. A null context creates nothing and returns the current client, which may be null.
     */
    public AMapLocationClient getClient(Context context) {
        if (context != null) {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(context);
            }
        }
        return locationClient;
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void destroyClient() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

}
