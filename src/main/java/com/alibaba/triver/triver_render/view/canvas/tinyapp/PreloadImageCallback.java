/*
 * Carries a preload batch's results back to the extension that started it, together with that
 * request's bridge callback. A non-null result list is sent as the bridge response through the
 * extension; a null list sends nothing, so the caller then gets no reply.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.mobile.tinycanvas.misc.TinyImageLoader;
import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult;

import java.util.List;

class PreloadImageCallback implements TinyImageLoader.ImageBatchLoadCallback {
    final CanvasPreloadImageExtension extension;
    final BridgeCallback callback;

    PreloadImageCallback(CanvasPreloadImageExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void a(List<TinyImageLoadResult> imageLoadResults) {
        if(imageLoadResults != null) {
            extension.sendPreloadResult(imageLoadResults, callback);
        }
    }
}
