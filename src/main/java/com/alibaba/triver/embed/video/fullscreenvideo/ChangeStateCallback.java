/*
 * Receives the reply to an onChangeState event sent by the embedded video view and drops it; the
 * JSON is only converted to a string.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;

class ChangeStateCallback implements IEmbedCallback {
    final TriverEmbedVideoView view;

    ChangeStateCallback(TriverEmbedVideoView embedVideoView) {
        view = embedVideoView;
    }

    @Override
    public void onResponse(JSONObject response) {
        response.toString();
    }
}
