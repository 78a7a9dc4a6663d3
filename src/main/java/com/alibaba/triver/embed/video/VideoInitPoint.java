package com.alibaba.triver.embed.video;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.triver.embed.video.fullscreenvideo.TriverEmbedVideoView;
import com.alibaba.triver.triver_render.render.WVEmbedViewProvider;

import java.io.Serializable;

/**
 * TriverManifest's AppStartPoint line for the "video" embed: each app start maps the tag to
 * TriverEmbedVideoView.
 */
public class VideoInitPoint implements AppStartPoint, Serializable {

    @Override
    public void onAppStart(App app) {
        // Runs on every app start. The tag maps to the class by its canonical name, which is
        // computed from the class itself, so moving TriverEmbedVideoView needs no change here.
        WVEmbedViewProvider.registerEmebedView(TriverEmbedVideoView.TYPE_VIDEO,
                TriverEmbedVideoView.class.getCanonicalName());
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
