package com.alibaba.triver.embed.video.fullscreenvideo;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

/**
 * The page's answer to "nbcomponent.canrender" (the video embed is attached and may be rendered): logged.
 */
class CanRenderCallback implements SendToRenderCallback {
    final TriverEmbedVideoView view;

    CanRenderCallback(TriverEmbedVideoView view) {
        this.view = view;
    }

    @Override
    public void onCallBack(JSONObject result) {
        // The answer is only logged. No state changes on it, so a missing or failed answer has no
        // effect.
        RVLogger.d("AriverVideoComp", "canrender answered: " + result);
    }
}
