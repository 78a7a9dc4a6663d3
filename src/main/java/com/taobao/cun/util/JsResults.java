/*
 * Builds uniform replies for JavaScript bridge calls. sendResult and its two shortcuts deliver a
 * code, a memo and an optional result object through a WindVane callback, while the build methods
 * return the same three keys as a JSON string for callers that send text themselves.
 * parseJsonOrEmpty turns incoming argument strings into objects and falls back to an empty one.
 */
package com.taobao.cun.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * js调用返回 统一接口
 */
public class JsResults {
    public static final int SUCCESS_CODE = 1;
    public static final int ERROR_CODE = 10000;
    public static final String MEMO_KEY = "memo";
    public static final String CODE_KEY = "code";
    public static final String RESULT_KEY = "result";

    public static void sendResult(int code, String memo, JSONObject data, WVCallBackContext wvCallBackContext) {
        WVResult result = new WVResult();
        try {
            if (data != null) {
                // The fastjson object is serialized and reparsed as an org.json object before it
                // is added; a null data simply omits the result key.
                result.addData("result", new org.json.JSONObject(data.toJSONString()));
            }
            // Unlike buildResultJson, the code travels here as a string, so 1 arrives as "1".
            result.addData("code", String.valueOf(code));
            result.addData("memo", memo);
            result.setSuccess();
            wvCallBackContext.success(result);
        } catch (Exception e) {
            wvCallBackContext.error();
        }
    }


    public static void sendErrorResult(WVCallBackContext wvCallBackContext) {
        sendResult(ERROR_CODE, "", new JSONObject(), wvCallBackContext);
    }

    public static void sendSuccessResult(JSONObject data, WVCallBackContext wvCallBackContext) {
        sendResult(SUCCESS_CODE, "", data, wvCallBackContext);
    }

    public static String buildResultJson(int code, String memo, JSONObject result) {
        JSONObject resultJson = new JSONObject();
        resultJson.put(JsResults.MEMO_KEY, memo);
        resultJson.put(JsResults.CODE_KEY, code);
        resultJson.put(JsResults.RESULT_KEY, result);
        return resultJson.toJSONString();
    }

    public static String buildSuccessJson() {
        JSONObject resultJson = new JSONObject();
        resultJson.put(JsResults.MEMO_KEY, "");
        resultJson.put(JsResults.CODE_KEY, JsResults.SUCCESS_CODE);
        // The result here is an empty string, not an object as in buildResultJson.
        resultJson.put(JsResults.RESULT_KEY, "");
        return resultJson.toJSONString();
    }

    public static String buildErrorJson() {
        JSONObject resultJson = new JSONObject();
        resultJson.put(JsResults.MEMO_KEY, "");
        resultJson.put(JsResults.CODE_KEY, JsResults.ERROR_CODE);
        resultJson.put(JsResults.RESULT_KEY, "");
        return resultJson.toJSONString();
    }

    @NonNull
    public static JSONObject parseJsonOrEmpty(@Nullable String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return new JSONObject();
        }
        JSONObject jsonObject;
        try {
            // Malformed text is logged and yields an empty object rather than an exception.
            jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonString);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }
}
