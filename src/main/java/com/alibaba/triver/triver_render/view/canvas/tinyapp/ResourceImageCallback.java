/*
 * Receives a bitmap from the async load in ResourceUtils and reports it to the canvas callback
 * under the originally requested path.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.graphics.Bitmap;

import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult;
import com.alibaba.mobile.tinycanvas.plugin.TinyImagePlugin;
import com.alibaba.triver.triver_render.utils.ResourceUtils;

class ResourceImageCallback extends ResourceUtils.BitmapCallback {
    final String imagePath;
    final TinyImagePlugin.ImageLoadCallback callback;
    final TinyImagePluginImpl owner;

    ResourceImageCallback(TinyImagePluginImpl owner, String imagePath, TinyImagePlugin.ImageLoadCallback callback) {
        super();
        this.owner = owner;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap means the load or decode failed; the owner then builds a result with
        // success set to false.
        if (bitmap != null) {
            TinyImageLoadResult result = new TinyImageLoadResult(imagePath, bitmap);
            callback.onLoadComplete(result);
        } else {
            owner.notifyLoadFailed(imagePath, callback);
        }
    }
}
