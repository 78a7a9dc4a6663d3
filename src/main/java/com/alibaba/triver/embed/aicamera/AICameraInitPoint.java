/*
 * Each time an app starts, maps the embedded view tag "ai-camera" to EmbedAICameraView's canonical
 * class name in the WVEmbedViewProvider registry; the other lifecycle hooks are empty.
 */
package com.alibaba.triver.embed.aicamera;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.triver.triver_render.render.WVEmbedViewProvider;

import java.io.Serializable;

public class AICameraInitPoint implements AppStartPoint, Serializable {

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onAppStart(App app) {
        WVEmbedViewProvider.registerEmebedView("ai-camera", EmbedAICameraView.class.getCanonicalName());
    }
}
