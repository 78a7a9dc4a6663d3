/*
 * Turns an ImageLoader response into the tiny canvas image callback for one image path, and hands
 * every failure to the owning TinyImagePluginImpl.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.graphics.Bitmap;

import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult;
import com.alibaba.mobile.tinycanvas.plugin.TinyImagePlugin;

import unnamed.ImageResponse;
import unnamed.ImageResponseListener;

class ImageRequestListener implements ImageResponseListener<ImageResponse> {
    final String imagePath;
    final TinyImagePlugin.ImageLoadCallback callback;
    final TinyImagePluginImpl owner;

    ImageRequestListener(TinyImagePluginImpl owner, String imagePath, TinyImagePlugin.ImageLoadCallback callback) {
        this.owner = owner;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public boolean onResponse(ImageResponse response) {
        // Success needs a non-null result, no failure flag and a decoded bitmap; if any piece is
        // missing, owner.notifyLoadFailed reports the failure, so each response produces exactly
        // one callback result.
        if (response.getResult() != null && !response.isFailed()) {
            Bitmap bitmap = response.getResult().getBitmap();
            if (bitmap != null) {
                // The result carries the originally requested path, not the local path the loader
                // fetched.
                TinyImageLoadResult result = new TinyImageLoadResult(imagePath, bitmap);
                callback.onLoadComplete(result);
            } else {
                owner.notifyLoadFailed(imagePath, callback);
            }
        } else {
            owner.notifyLoadFailed(imagePath, callback);
        }
        return false;
    }
}
