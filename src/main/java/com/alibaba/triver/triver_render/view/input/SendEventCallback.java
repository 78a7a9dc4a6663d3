/*
 * Receives the page's reply to each event sent through sendInputEvent and discards it.
 */
package com.alibaba.triver.triver_render.view.input;

import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;

class SendEventCallback implements IEmbedCallback {

    final InputEmbedView owner;

    SendEventCallback (InputEmbedView owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {

    }
}
