package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.lbs.jsbridge.JsResult;

import unnamed.ResultCallback;

/**
 * deleteLocalPhoto's callback: the page gets code 1 when the photo's local copies are cleared, or
 * the error code and message.
 */
public class PhotoSelectCallback implements ResultCallback<Object> {
    public final PhotoJsBridge bridge;
    public final WVCallBackContext callBackContext;

    public PhotoSelectCallback(PhotoJsBridge bridge, WVCallBackContext callBackContext) {
        this.bridge = bridge;
        this.callBackContext = callBackContext;
    }

    @Override
    public void onSuccess(Object result) {
        // The page gets an empty JSON object. The result value passed in is not forwarded.
        JsResult.replyResult(new JSONObject(), callBackContext);
    }

    @Override
    public void onError(int errorCode, String error) {
        // Null is passed as the data, so the page gets only the code and message.
        JsResult.error(errorCode, error, null, callBackContext);
    }
}
