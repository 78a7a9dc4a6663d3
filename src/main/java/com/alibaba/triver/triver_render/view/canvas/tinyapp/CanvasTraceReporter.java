/*
 * Routes canvas trace maps to the app monitor proxy as alarms. trace logs every map; a non-empty
 * "eventName" then selects reportException, which reads the app id from the JSON string under
 * "extraInfo" and picks its code from the event name. Otherwise reportEvent reads "appId",
 * "eventId" and a flattened "extParam" map. Both paths send an alarm under
 * TriverCanvasDataTrace.MODULE_NAME with type "exception" and a JSON detail that holds only
 * "app_id".
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.canvas.misc.CanvasUtil;
import com.alibaba.mobile.canvas.plugin.CanvasTracePlugin;
import com.alibaba.mobile.tinycanvas.util.TinyLogUtils;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.util.HashMap;
import java.util.Map;

public class CanvasTraceReporter implements CanvasTracePlugin {


    public static final String KEY_APP_ID = "appId";
    public static final String TYPE_EXCEPTION = "exception";

    @Override
    public void trace(Map<String, Object> parameterMap) {
        TinyLogUtils.i(String.format("[CanvasTracePlugin]:%s", parameterMap));
        String eventName = CanvasUtil.getMapStringValue(parameterMap, "eventName");
        // TextUtils.isEmpty treats both null and "" as absent, so a map without an eventName takes
        // the event path.
        if (!TextUtils.isEmpty(eventName)) {
            reportException(parameterMap, eventName);
        } else {
            reportEvent(parameterMap);
        }
    }

    private void reportException(Map<String, Object> parameterMap, String eventName) {
        String message = CanvasUtil.getMapStringValue(parameterMap, "message");
        String extraInfoString = CanvasUtil.getMapStringValue(parameterMap, "extraInfo");
        Map<String, String> extraInfo = parseExtraInfo(extraInfoString);
        String appId = "";
        // appId stays "" when extraInfo is missing, cannot be parsed or lacks the key, because
        // parseExtraInfo then yields an empty map.
        if (extraInfo.containsKey(KEY_APP_ID)) {
            appId = extraInfo.get(KEY_APP_ID);
            extraInfo.remove(KEY_APP_ID);
        }
        JSONObject json = new JSONObject();
        json.put("app_id", appId);
        String errorCode;
        // Only the exact name "GL_INFO" picks the first code; every other non-empty name shares
        // the second one.
        if (eventName.equals("GL_INFO")) {
            errorCode = "100722";
        } else {
            errorCode = "102015";
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, TriverCanvasDataTrace.MODULE_NAME, TYPE_EXCEPTION, errorCode,
                message, json.toJSONString());
    }

    private void reportEvent(Map<String, Object> parameterMap) {
        String appId = CanvasUtil.getMapStringValue(parameterMap, "appId");
        // On this path the alarm code is the caller's eventId rather than a fixed value.
        String monitorType = CanvasUtil.getMapStringValue(parameterMap, "eventId");
        Map<String, Object> extParam = (Map<String, Object>) parameterMap.get("extParam");
        JSONObject json = new JSONObject();
        json.put("app_id", appId);
        StringBuilder sb = new StringBuilder();
        if (extParam != null) {
            for (Map.Entry<String, Object> entry : extParam.entrySet()) {
                sb.append(entry.getKey());
                sb.append("-");
                String extParamStringValue = entry.getValue().toString();
                sb.append(extParamStringValue);
                sb.append("\n");
                // The length check runs only after a whole entry is appended, so the text can pass
                // 100 chars: with entries of 60 and 50 characters, sb reaches 110 after the second
                // and the loop stops before a third.
                if (sb.length() > 100) {
                    break;
                }
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, TriverCanvasDataTrace.MODULE_NAME, TYPE_EXCEPTION, monitorType,
                sb.toString(), json.toJSONString());
    }

    private Map<String, String> parseExtraInfo(String extraInfoString) {
        try {
            if (TextUtils.isEmpty(extraInfoString)) {
                return new HashMap<String, String>();
            }
            // fastjson's JSONObject implements Map, so the parsed object is returned directly; a
            // parse error lands in the catch and gives an empty map.
            Map<String, String> extraInfo = (Map) JSONObject.parseObject(extraInfoString);
            if (extraInfo == null) {
                extraInfo = new HashMap<String, String>();
            }
            return extraInfo;
        } catch (Exception e) {
            TinyLogUtils.w("Canvas:Tiny", e);
            return new HashMap<String, String>();
        }
    }
}
