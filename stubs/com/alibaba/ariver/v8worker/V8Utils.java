// Stand-in for the kernel's V8 helpers (com.alibaba.ariver.v8worker.V8Utils): a script value as JSON.
package com.alibaba.ariver.v8worker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class V8Utils {
    /** A JSON object, or the object a JSON string holds; null for anything else. */
    public static JSONObject toJSONObject(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return null;
    }
}
