// Stand-in for fastjson's JSONException: thrown when text is no valid JSON or a value does not fit its type.
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
