/*
 * Handles a one-shot location fix. The update is passed to
 * LocationBridgeExtension.handleLocationResult with the stored context, params and callback, and
 * then the client this listener was built with is stopped.
 */
package com.alibaba.triver.basic.api;

import android.content.Context;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
  * A location listener that passes the location result on to the callback and stops the location client.
  * 定位完毕回调
  */

final class SingleLocationListener implements AMapLocationListener {

    final Context context;
    final JSONObject params;
    final BridgeCallback callback;
    final AMapLocationClient locationClient;

    SingleLocationListener(Context context, JSONObject params, BridgeCallback callback, AMapLocationClient locationClient) {
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.locationClient = locationClient;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        try {
            LocationBridgeExtension.handleLocationResult(location, context, params, callback);
        } finally {
            // Runs in finally so the client is stopped even when handling the result throws.
            locationClient.stopLocation();
        }
    }
}
