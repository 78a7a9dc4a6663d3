/*
 * Forwards TextureView surface lifecycle events to the owning TextureViewPreview. It keeps the
 * preview's surfaceReady flag and size in step with the surface, triggers its transform update and
 * dispatches created and destroyed events; frame updates are only logged.
 */
package com.alibaba.triver.embed.camera.view;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class SurfaceTextureListenerImpl implements TextureView.SurfaceTextureListener {

    final TextureViewPreview preview;

    SurfaceTextureListenerImpl(TextureViewPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        RVLogger.d("TextureViewPreview",
                   "onSurfaceTextureAvailable in:" + surface + " " + width + " " + height);
        // The flag is set before setSize, updateTransform and the dispatch, so isReady already
        // reports true when listeners are notified.
        preview.surfaceReady = true;
        preview.setSize(width, height);
        preview.updateTransform();
        preview.dispatchSurfaceCreated();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        RVLogger.d("TextureViewPreview",
                   "onSurfaceTextureSizeChanged in:" + surface + " " + width + " " + height);
        preview.setSize(width, height);
        preview.updateTransform();
        // A size change reaches listeners as another surface-created event.
        preview.dispatchSurfaceCreated();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        RVLogger.d("TextureViewPreview", "onSurfaceTextureDestroyed in:" + surface);
        preview.surfaceReady = false;
        preview.setSize(0, 0);
        preview.dispatchSurfaceDestroyed();
        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        RVLogger.d("TextureViewPreview", "onSurfaceTextureUpdated in:" + surface);
    }

}
