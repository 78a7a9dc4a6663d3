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
    public static int getInt(JSONObject object, String key) {
        Integer value = object != null ? object.getInteger(key) : null;
        return value != null ? value : 0;
    }

    /** The value under the key as an int; the fallback when the object or the value is absent. */
    public static int getInt(JSONObject object, String key, int fallback) {
        Integer value = object != null ? object.getInteger(key) : null;
        return value != null ? value : fallback;
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject fallback) {
        JSONObject value = object != null ? object.getJSONObject(key) : null;
        return value != null ? value : fallback;
    }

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


    /** The array under the key, or the fallback when the object or the array is absent. */
    public static com.alibaba.fastjson.JSONArray getJSONArray(JSONObject object, String key, com.alibaba.fastjson.JSONArray fallback) {
        Object value = object == null ? null : object.get(key);
        return value instanceof com.alibaba.fastjson.JSONArray ? (com.alibaba.fastjson.JSONArray) value : fallback;
    }

    /** The object's values in a bundle: strings, numbers and booleans as themselves, others as JSON text. */
    public static android.os.Bundle toBundle(JSONObject json) {
        android.os.Bundle bundle = new android.os.Bundle();
        if (json == null) {
            return bundle;
        }
        for (String key : json.keySet()) {
            Object value = json.get(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value != null) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
