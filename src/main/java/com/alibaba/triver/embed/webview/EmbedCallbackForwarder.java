/*
 * SendToRenderCallback adapter that WebViewEmbedView.sendEvent passes to the engine, so the JSON
 * response to a sent event reaches the caller's IEmbedCallback; a null callback drops it.
 */
package com.alibaba.triver.embed.webview;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;

class EmbedCallbackForwarder implements SendToRenderCallback {
    final WebViewEmbedView embedView;
    final IEmbedCallback callback;

    EmbedCallbackForwarder(WebViewEmbedView embedView, IEmbedCallback callback) {
        super();
        this.embedView = embedView;
        this.callback = callback;
    }

    @Override
    public void onCallBack(JSONObject data) {
        if (this.callback != null) {
            this.callback.onResponse(data);
        }
    }
}
