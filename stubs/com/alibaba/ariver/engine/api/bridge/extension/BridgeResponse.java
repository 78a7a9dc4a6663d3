// Stand-in for the kernel's bridge answer (com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse):
// success, a named value, or an error with code and message, as JSON.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new NamedValue("success", true);
    public static final Error UNKNOWN_ERROR = new Error(1, "unknown error");
    public static final Error INVALID_PARAM = new Error(2, "invalid parameter");
    public static final Error NOT_FOUND = new Error(3, "not found");
    public static final Error FORBIDDEN_ERROR = new Error(4, "forbidden");
    public static final Error NATIVE_NODE_NULL = new Error(5, "native node is null");
    public static final Error UNAUTHORIZED_USERINFO_ERROR = new Error(2001, "unauthorized user info");

    private final JSONObject value;

    public BridgeResponse(JSONObject value) {
        this.value = value;
    }

    public JSONObject get() {
        return new JSONObject(value);
    }

    public static BridgeResponse newValue(String name, Object value) {
        return new NamedValue(name, value);
    }

    public static Error newError(int code, String message) {
        return new Error(code, message);
    }

    public static class NamedValue extends BridgeResponse {
        public NamedValue(String name, Object value) {
            super(new JSONObject());
            super.value.put(name, value);
        }
    }

    public static class Error extends BridgeResponse {
        public Error(int code, String message) {
            super(new JSONObject());
            super.value.put("error", code);
            super.value.put("errorMessage", message);
        }
    }
}
