/*
 * Ends a frame's in-flight period: when the worker answers, it clears the processor's processing
 * flag so onFrame accepts the next frame.
 */
package com.alibaba.triver.embed.camera.egl;

import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;

class FrameCallback implements IEmbedCallback {
    final CameraFrameProcessor processor;
    FrameCallback(CameraFrameProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onResponse(JSONObject data) {
        processor.processing = false;
    }
}
