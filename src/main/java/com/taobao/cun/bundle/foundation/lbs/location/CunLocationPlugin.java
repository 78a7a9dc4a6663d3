/*
 * Exposes a "CUNMapHandler" getLocation action that starts a single location request through the
 * LocationManager singleton, handing it a PluginLocationCallback bound to the page's callback
 * context. The reGeocode argument, set to "false" when missing or empty, travels along as text and
 * later decides whether address data is included. packJsSuccessResult is the success path the
 * callback uses to send the position back.
 */
package com.taobao.cun.bundle.foundation.lbs.location;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.util.StringUtils;

import unnamed.ActionBinding;

public class CunLocationPlugin extends CunAbstractPlugin {

    @ActionBinding(name = "CUNMapHandler")
    public void getLocation(JSONObject args, WVCallBackContext callback) {
        String isRegeocode = args.getString("reGeocode");
        // Only the exact string "true" later turns on reverse geocoding; any other value acts like
        // false.
        if (StringUtils.isEmpty(isRegeocode)) {
            isRegeocode = "false";
        } else {
            isRegeocode = args.getString("reGeocode");
        }
        PluginLocationCallback locationCallback = new PluginLocationCallback(this, callback, isRegeocode);
        LocationManager.getInstance().requestLocationWithCallback(mContext, locationCallback);
    }

    public static void packJsSuccessResult(org.json.JSONObject obj,
                                           WVCallBackContext callback) {
        // If setting the data or sending throws, the page gets a bare error with no payload.
        WVResult r = new WVResult();
        try {
            r.setData(obj);
            r.setSuccess();
            callback.success(r);
        } catch (Exception e) {
            callback.error();
        }
    }
}
