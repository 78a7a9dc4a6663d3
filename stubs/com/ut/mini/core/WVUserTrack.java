// Stand-in for the user-tracking analytics SDK's JS-bridge plugin ("WVTBUserTrack"): each call from a
// page sends its parameters, with the action, as one hit to the tracker.
package com.ut.mini.core;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.ut.mini.UTAnalytics;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WVUserTrack extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        Map<String, String> hit = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(params == null || params.length() == 0 ? "{}" : params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                hit.put(key, json.get(key).toString());
            }
        } catch (Exception e) {
            callback.error();
            return true;
        }
        hit.put("_action", action);
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
        callback.success();
        return true;
    }
}
