/*
 * Bridges the engine's worker reply to an IEmbedCallback: onCallBack passes the reply data to the
 * wrapped callback and does nothing when that callback is null.
 */
package com.alibaba.triver.embed.camera.egl;

import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;

class WorkerCallback implements SendToWorkerCallback {
    final IEmbedCallback callback;
    final CameraFrameProcessor owner;
    WorkerCallback(CameraFrameProcessor owner, IEmbedCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCallBack(JSONObject data) {
        if (callback != null) {
            callback.onResponse(data);
        }
    }
}
