/*
 * Immutable answer to a mock lookup: a mocked flag plus the result to return, created only through
 * the two factories.
 */
package com.alibaba.ariver.tools.biz.jsapimock;

import com.alibaba.fastjson.JSONObject;

public class JsApiMockResult {
    private static final JSONObject EMPTY_RESULT = new JSONObject();
    public final boolean mocked;
    public final JSONObject result;

    private JsApiMockResult(boolean mocked, JSONObject result) {
        this.mocked = mocked;
        this.result = result;
    }

    static JsApiMockResult ofMocked(JSONObject result) {
        return new JsApiMockResult(true, result);
    }

    static JsApiMockResult ofUnmocked() {
        // Every unmocked result shares this one empty JSONObject, so writing into it would show up
        // in all later ones.
        return new JsApiMockResult(false, EMPTY_RESULT);
    }
}
