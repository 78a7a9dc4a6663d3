/*
 * Turns the upload service's callbacks into one bridge answer for the waiting mini-program call.
 * Success sends a JSON object, while failure and cancel send the same error code with different
 * messages. Wait, start, resume, pause and progress events send nothing, so the page hears only
 * the outcome.
 */
package com.alibaba.triver.alibaba.api.network;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;

import unnamed.UploadTask;
import unnamed.UploadTaskError;
import unnamed.UploadTaskListener;
import unnamed.UploadTaskResult;

/**
 * Answers an upload on the bridge callback: the file's url on success, error 12 with the service's
 * message on failure or cancel.
 */
class UploadListener implements UploadTaskListener {
    /**
     * The bridge callback of the upload request; success, failure and cancel each answer on it.
     */
    final BridgeCallback callback;

    UploadListener(BridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UploadTask task, UploadTaskResult result) {
        JSONObject response = new JSONObject();
        response.put("url", result.getFileUrl());
        callback.sendJSONResponse(response);
    }

    @Override
    public void onFailure(UploadTask task, UploadTaskError reason) {
        // The message is the service's reason.info, passed on as given.
        callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_FAILED, reason.info));
    }

    @Override
    public void onCancel(UploadTask task) {
        callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_FAILED, "upload canceled"));
    }

    @Override
    public void onWait(UploadTask task) {
    }

    @Override
    public void onStart(UploadTask task) {
    }

    @Override
    public void onResume(UploadTask task) {
    }

    @Override
    public void onPause(UploadTask task) {
    }

    /**
     * Progress values are not forwarded to the page.
     */
    @Override
    public void onProgress(UploadTask task, int progress) {
    }
}
