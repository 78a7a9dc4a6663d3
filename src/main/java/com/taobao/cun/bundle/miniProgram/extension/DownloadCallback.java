/*
 * Turns a download's outcome into a bridge reply. A finished download answers the waiting
 * BridgeCallback with a JSON object holding apFilePath, while a failure or a cancellation answers
 * with error code 12. Prepare and progress events send nothing, so only these terminal events
 * reply.
 */
package com.taobao.cun.bundle.miniProgram.extension;

import android.support.annotation.Nullable;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.fastjson.JSONObject;

import unnamed.AudioSrcResolver;

public final class DownloadCallback implements RVDownloadCallback {
    public final BridgeCallback callback;

    public DownloadCallback(BridgeCallback bridgeCallback) {
        this.callback = bridgeCallback;
    }

    @Override
    public void onFinish(@Nullable String param) {
        JSONObject result = new JSONObject();
        // The downloaded local path is converted to the program's apml:// form before it is returned to the
        // mini program as apFilePath.
        result.put("apFilePath", AudioSrcResolver.toApFilePath(param, ""));
        callback.sendJSONResponse(result);
    }

    @Override
    public void onFailed(String url, int errorCode, String param) {
        // The mini program sees code 12 for any failure, with param as the message text.
        this.callback.sendBridgeResponse(new BridgeResponse.Error(12, param));
    }

    @Override
    public void onPrepare(String url) {
    }

    @Override
    public void onProgress(String url, int progress) {
    }

    @Override
    public void onCancel(String url) {
        // A cancel reuses code 12 but carries the URL as its message, so a caller can tell it from
        // a failure only by the message.
        this.callback.sendBridgeResponse(new BridgeResponse.Error(12, url));
    }
}
