/*
 * Answers a page's thumbnail request through the WindVane callback context held since
 * construction: onComplete reads the result's H5 string and replies with it under thumbnailUri.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.lbs.jsbridge.JsResult;
import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.Result;

import unnamed.Callback;

/**
 * getPhotoThumbnailUri's callback: the page gets {"thumbnailUri": H5 string} or the empty failure.
 */
public class ThumbnailCallback implements Callback<GetPhotoResult> {
    public final PhotoJsBridge bridge;
    public final WVCallBackContext callBackContext;

    public ThumbnailCallback(PhotoJsBridge bridge, WVCallBackContext callBackContext) {
        this.bridge = bridge;
        this.callBackContext = callBackContext;
    }

    @Override
    public void onComplete(@NonNull GetPhotoResult photoResult) {
        Result<String> h5Result = photoResult.getH5String();
        // A null result, a failed result and an empty string all end in the empty reply, so the
        // page never gets a blank thumbnailUri.
        if (h5Result != null && h5Result.success && !TextUtils.isEmpty(h5Result.value)) {
            JSONObject obj = new JSONObject();
            obj.put("thumbnailUri", h5Result.value);
            JsResult.success(1, "", obj, callBackContext);
        } else {
            JsResult.successEmpty(callBackContext);
        }
    }
}
