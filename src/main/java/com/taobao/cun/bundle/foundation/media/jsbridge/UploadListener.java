/*
 * Reports the end of a watermark photo upload to the page through the bridge's shared
 * callBackContext. Success, failure and cancel each dismiss the bridge's progress message first
 * and then send one reply. Start, progress, pause, resume and wait are ignored, so the dialog
 * stays up until one of those three events arrives.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.AusResultModel;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload of the watermarked photo: the page gets {"url": uploaded file's URL, "success": true}, or
 * the failure with the upload's message.
 */
public class UploadListener implements UploadCallback {
    public final CunWaterMarkCameraJsBridge bridge;

    public UploadListener(CunWaterMarkCameraJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onStart(@NonNull AusFileInfo fileInfo) {
    }

    @Override
    public void onProgress(@NonNull AusFileInfo fileInfo, int progress) {
    }

    @Override
    public void onSuccess(@NonNull AusFileInfo fileInfo, @NonNull AusResultModel resultModel) {
        bridge.dismissMessage();
        JSONObject data = new JSONObject();
        // A JSONException is rethrown as IllegalStateException, so in that case no success reply
        // is sent and the exception propagates out of onSuccess.
        try {
            data.put("url", resultModel.getFileUrl());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        bridge.packJsSuccessResult(bridge.callBackContext, data);
    }

    @Override
    public void onFailure(@NonNull AusFileInfo fileInfo, String code, String desc, String resultCode4TAO) {
        bridge.dismissMessage();
        bridge.packJsFailureResult(bridge.callBackContext, desc);
    }

    @Override
    public void onPause(@NonNull AusFileInfo fileInfo) {
    }

    @Override
    public void onCancel(@NonNull AusFileInfo fileInfo) {
        bridge.dismissMessage();
        // A cancel reaches the page as a failure with a fixed message, the same way an upload
        // error does.
        bridge.packJsFailureResult(bridge.callBackContext, "\u5df2\u53d6\u6d88");
    }

    @Override
    public void onResume(@NonNull AusFileInfo fileInfo) {
    }

    @Override
    public void onWait(@NonNull AusFileInfo fileInfo) {
    }
}
