// Stand-in for the kernel's JSON helper (com.alibaba.ariver.kernel.common.utils.JSONUtils).
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JSONUtils {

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
