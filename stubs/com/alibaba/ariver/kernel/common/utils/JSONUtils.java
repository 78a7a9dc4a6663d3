// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.utils.JSONUtils); only what the app calls.
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSONObject;
import java.util.Map;

public class JSONUtils {

    /** The value under the key, or the fallback when the object or the value is absent. */
    public static Object getValue(JSONObject object, String key, Object fallback) {
        Object value = object == null ? null : object.get(key);
        return value == null ? fallback : value;
    }

    /** The value under the key as a string; null when the object or the value is absent. */
    public static String getString(JSONObject object, String key) {
        return object == null ? null : object.getString(key);
    }

    /** The text as a JSON object; null when it is not one. */
    public static JSONObject parseObject(String text) {
        try {
            return JSONObject.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }


    /** Puts the object's values, as strings, into the map and returns it. */
    public static Map<String, String> jsonToMap(JSONObject json, Map<String, String> map) {
        if (json != null) {
            for (String key : json.keySet()) {
                Object value = json.get(key);
                map.put(key, value == null ? null : value.toString());
            }
        }
        return map;
    }
}
