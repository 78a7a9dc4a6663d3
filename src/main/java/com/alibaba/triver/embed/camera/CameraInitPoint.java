package com.alibaba.triver.embed.camera;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.triver.triver_render.render.WVEmbedViewProvider;

import java.io.Serializable;

/**
 * TriverManifest's AppStartPoint line for the "camera" embed: each app start maps the tag to
 * EmbedUniversalCameraView.
 */
public class CameraInitPoint implements AppStartPoint, Serializable {

    @Override
    public void onAppStart(App app) {
        // Runs on every app start. The tag maps to the class by its canonical name, so renaming or
        // moving the class changes what is registered.
        WVEmbedViewProvider.registerEmebedView(EmbedUniversalCameraView.VIEW_TYPE,
                EmbedUniversalCameraView.class.getCanonicalName());
    }

    /**
     * Nothing to do at init or teardown.
     */
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
