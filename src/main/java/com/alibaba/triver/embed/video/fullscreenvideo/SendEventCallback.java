package com.alibaba.triver.embed.video.fullscreenvideo;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;

/**
 * Hands the page's answer to an event of the video embed on to the event's callback, if any.
 */
class SendEventCallback implements SendToRenderCallback {
    final TriverEmbedVideoView view;
    final IEmbedCallback callback;

    SendEventCallback(TriverEmbedVideoView view, IEmbedCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onCallBack(JSONObject result) {
        // Without a callback, the page's answer is dropped.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
