/*
 * Receives the result of an asynchronous image load and stores the drawable in the shared drawable
 * cache, keyed by the URL this callback was built with.
 */
package com.alibaba.triver.ipc.client;

import android.graphics.drawable.Drawable;

import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.utils.DrawableCache;

class ImageLoadCallback implements IImageProxy.DrawableCallback {

    final IpcMsgClientService service;
    final String imageUrl;

    ImageLoadCallback(IpcMsgClientService service, String imageUrl) {
        this.service = service;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        // Null or invisible drawables are not cached.
        if (drawable != null && drawable.isVisible()) {
            DrawableCache.cacheDrawable(imageUrl, drawable);
        }
    }
}
