package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;

/**
 * Sends the canvas's events to its page (the canvas view).
 */
public interface CanvasEventSender {
    void sendEvent(String event, JSONObject data, IEmbedCallback callback);
}
