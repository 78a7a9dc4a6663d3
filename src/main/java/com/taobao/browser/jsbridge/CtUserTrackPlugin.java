/*
 * Handles the "UT" action by recording a trace event named by params.name. The entries of the
 * "param" object are turned into a string map, and a missing or empty object records the event
 * with a null map.
 */
package com.taobao.browser.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;

public class CtUserTrackPlugin extends CunAbstractPlugin {

    @ActionBinding(name = "UT")
    public void action(JSONObject params, WVCallBackContext callback) {
        try {
            String pageName = params.getString("name");
            JSONObject argsJson = params.getJSONObject("param");
            // The size check is required because the do-while calls next() before hasNext(), which
            // throws on an empty key set.
            if (argsJson != null && argsJson.size() > 0) {
                Iterator<String> iterator = argsJson.keySet().iterator();
                Map<String, String> args = new HashMap<String, String>();
                do {
                    String key = iterator.next();
                    // Null values become "", and other values become strings, so {"a":null,"b":3}
                    // records {"a":"","b":"3"}.
                    String value = StringUtils.nullToEmpty(argsJson.getString(key));
                    args.put(key, value);
                } while (iterator.hasNext());

                BundlePlatform.getService(TraceApi.class).recordEvent(pageName, args);
            } else {
                BundlePlatform.getService(TraceApi.class).recordEvent(pageName, (Map) null);
            }

            callback.success();
        } catch (JSONException e) {
            callback.error("param is not json object");
        }
    }
}
