/*
 * Holds the arguments of one deferred frame-listener start; when run on the work thread it retries
 * startFrameListenerWhenReady, which may post another instance 250 ms later.
 */
package com.alibaba.triver.embed.camera;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class DelayedFrameListenerStart implements Runnable {
    final EmbedUniversalCameraView view;
    final JSONObject params;
    final BridgeCallback callback;

    DelayedFrameListenerStart(EmbedUniversalCameraView view, JSONObject params, BridgeCallback callback) {
        this.view = view;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        view.startFrameListenerWhenReady(params, callback);
    }
}
