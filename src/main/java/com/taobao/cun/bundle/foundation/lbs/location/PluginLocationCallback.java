/*
 * Turns a location result into the reply for the page that called getLocation. A fix at exactly
 * 0,0 counts as failure and goes out on the error channel with the client's error info and code,
 * or a fixed message when there is no info. Any other fix goes through packJsSuccessResult with
 * latitude, longitude, altitude and speed as strings, plus a regeocode object when reGeocode is
 * "true". Permission-denied messages arrive through onError instead.
 */
package com.taobao.cun.bundle.foundation.lbs.location;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.taobao.cun.util.StringUtils;

import org.json.JSONException;

public class PluginLocationCallback implements LocationManager.LocationCallback {

    public final CunLocationPlugin plugin;
    public final WVCallBackContext context;
    public final String reGeocode;

    public PluginLocationCallback(CunLocationPlugin plugin, WVCallBackContext context, String reGeocode) {
        this.plugin = plugin;
        this.context = context;
        this.reGeocode = reGeocode;
    }

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        // Both coordinates must be zero; latitude 0.0 with longitude 10.0 still passes as a real
        // fix.
        if (aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0) {
            JSONObject jsResult = new JSONObject();
            if (StringUtils.isNotEmpty(aMapLocation.getErrorInfo())) {
                // Error info "x" with code 12 gives the message "x code: 12".
                jsResult.put("errorMessage", aMapLocation.getErrorInfo() + " code: " + aMapLocation.getErrorCode());
            } else {
                jsResult.put("errorMessage", "网络连接或定位失败，请打开GPS或者检查网络后重试");
            }
            // The "success" value is the string "false", not a boolean.
            jsResult.put("success", "false");
            if (context != null) {
                context.error(jsResult.toString());
            }
        } else {
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                // Concatenating with "" sends strings, so a latitude of 30.5 reaches the page as
                // "30.5".
                json.put("latitude", aMapLocation.getLatitude() + "");
                json.put("longitude", aMapLocation.getLongitude() + "");
                json.put("altitude", aMapLocation.getAltitude() + "");
                json.put("speed", aMapLocation.getSpeed() + "");
                if ("true".equals(reGeocode)) {
                    // The client's toJson output is nested as-is under "regeocode".
                    json.put("regeocode", aMapLocation.toJson(1));
                }
                CunLocationPlugin.packJsSuccessResult(json, context);
            } catch (JSONException e1) {
                e1.printStackTrace();
                JSONObject jsResult = new JSONObject();
                jsResult.put("errorMessage", e1.getMessage());
                context.error(jsResult.toString());
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Sends only the message, with no "success" key.
        JSONObject jsError = new JSONObject();
        jsError.put("errorMessage", errorMessage);
        context.error(jsError.toString());
    }
}
