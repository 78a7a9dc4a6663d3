/*
 * Turns download events into bridge replies. onPrepare and onProgress send nothing. A cancel or a
 * failure sends an ERROR_FAILED error carrying the URL or the error tip. A finished download sends
 * one JSON object whose "apFilePath" holds the saved path as converted by AudioSrcResolver.
 */
package com.alibaba.triver.alibaba.api.network;

import android.support.annotation.Nullable;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.fastjson.JSONObject;

import unnamed.AudioSrcResolver;

final class DownloadCallbackAdapter implements RVDownloadCallback {
    final BridgeCallback callback;

    DownloadCallbackAdapter(BridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepare(String url) {}

    @Override
    public void onProgress(String url, int pct) {}

    @Override
    public void onCancel(String url) {
        callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_FAILED, url));
    }

    @Override
    public void onFinish(@Nullable String apFilePath) {
        JSONObject response = new JSONObject();
        // apFilePath is marked @Nullable, so the converter can receive null here.
        response.put("apFilePath", AudioSrcResolver.toApFilePath(apFilePath, ""));
        callback.sendJSONResponse(response);
    }

    @Override
    public void onFailed(String url, int error, String errorTip) {
        callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_FAILED, errorTip));
    }

}
