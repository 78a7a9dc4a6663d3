/*
 * Builds the JSON text that bridge handlers send back to web pages through a WVCallBackContext, or
 * return as strings. Most replies share one envelope of "code", "memo" and "result" keys, with
 * SUCCESS_CODE 1 and ERROR_CODE 10000, while replySuccess sends the result object bare. send is
 * the single place that chooses the success or error channel of the context, and success, error,
 * successEmpty and replyResult all go through it.
 */
package com.taobao.cun.bundle.foundation.lbs.jsbridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;

public class JsResult {
    public static final String MEMO_KEY = "memo";
    public static final String CODE_KEY = "code";
    public static final String RESULT_KEY = "result";

    public static final int SUCCESS_CODE = 1;
    public static final int ERROR_CODE = 10000;


    /**
     * Sends the object itself with no envelope; a null result becomes "{}" so the page still
     * receives a JSON object.
     */
    public static void replySuccess(@Nullable JSONObject result, WVCallBackContext context) {
        if (result == null) {
            result = new JSONObject();
        }
        context.success(result.toJSONString());
    }

    public static void success(int code, String memo,
                               JSONObject result, WVCallBackContext context) {
        send(code, memo, result, context, true);
    }

    public static void error(int code, String memo,
                             JSONObject result, WVCallBackContext context) {
        send(code, memo, result, context, false);
    }

    /**
     * The result key is left out when result is null, so error(10000, "x", null, ctx) yields
     * {"code":10000,"memo":"x"}; isSuc decides whether context.success or context.error receives
     * the text.
     */
    private static void send(int code, String memo, JSONObject result, WVCallBackContext context, boolean isSuc) {
        JSONObject jsonObject = new JSONObject();
        if (result != null) {
            jsonObject.put(RESULT_KEY, result);
        }
        jsonObject.put(CODE_KEY, code);
        jsonObject.put(MEMO_KEY, memo);
        if (isSuc) {
            context.success(jsonObject.toJSONString());
        } else {
            context.error(jsonObject.toJSONString());
        }
    }

    public static void successEmpty(WVCallBackContext context) {
        JsResult.error(10000, "", new JSONObject(), context);
    }

    /**
     * Wraps the result with code 1 and an empty memo and sends it on the success channel.
     */
    public static void replyResult(JSONObject result, WVCallBackContext context) {
        JsResult.success(SUCCESS_CODE, "", result, context);
    }

    /**
     * Returns the envelope as text instead of sending it, for callers that hand the string on
     * themselves.
     */
    public static String buildResult(int code, String memo, JSONObject result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(MEMO_KEY, memo);
        jsonObject.put(CODE_KEY, code);
        jsonObject.put(RESULT_KEY, result);
        return jsonObject.toJSONString();
    }

    public static String buildArrayResult(int code, String memo, JSONArray result) {
        // The true flag makes fastjson keep insertion order, so the text reads memo, code, result
        // in that order.
        JSONObject json = new JSONObject(true);
        json.put(MEMO_KEY, memo);
        json.put(CODE_KEY, code);
        json.put(RESULT_KEY, result);
        return json.toString();
    }

    public static String buildEmptySuccess() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(MEMO_KEY, "");
        jsonObject.put(CODE_KEY, SUCCESS_CODE);
        // Here result is an empty string rather than an object.
        jsonObject.put(RESULT_KEY, "");
        return jsonObject.toJSONString();
    }

    public static String buildEmptyFailure() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(MEMO_KEY, "");
        jsonObject.put(CODE_KEY, ERROR_CODE);
        jsonObject.put(RESULT_KEY, "");
        return jsonObject.toJSONString();
    }

    @NonNull
    public static JSONObject parseJsonOrEmpty(@Nullable String param) {
        // Null or empty input returns a fresh empty object without parsing.
        if (TextUtils.isEmpty(param)) {
            return new JSONObject();
        }

        JSONObject json;
        try {
            // Malformed text throws here; the exception is logged and replaced with an empty
            // object instead of reaching the caller.
            json = com.alibaba.fastjson.JSON.parseObject(param);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            json = new JSONObject();
        }
        return json;
    }
}
