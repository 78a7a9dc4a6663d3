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

    /** The array under the key, or the fallback when the object or the array is absent. */
    public static com.alibaba.fastjson.JSONArray getJSONArray(JSONObject object, String key, com.alibaba.fastjson.JSONArray fallback) {
        Object value = object == null ? null : object.get(key);
        return value instanceof com.alibaba.fastjson.JSONArray ? (com.alibaba.fastjson.JSONArray) value : fallback;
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
