/*
 * Adapts an ImageService listener to the ImageLoadCallback passed to BasicImageLoader.loadImage. A
 * non-null drawable is wrapped, together with the requested url, in a new ImageLoadResult and
 * passed to onLoadComplete, while a null drawable becomes onLoadFailed.
 */
package com.taobao.android.miniimage;

import android.graphics.drawable.Drawable;

import com.taobao.windmill.service.ImageService;

import unnamed.ImageLoadCallback;
import unnamed.ImageLoadResult;

class LoadImageCallback implements ImageService.ImageListener {

    final BasicImageLoader loader;
    final String url;
    final ImageLoadCallback listener;

    LoadImageCallback(BasicImageLoader loader, String url, ImageLoadCallback listener) {
        this.loader = loader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable != null) {
            ImageLoadResult result = new ImageLoadResult();
            result.setDrawable(drawable);
            result.setUrl(url);
            listener.onLoadComplete(result);
        } else {
            listener.onLoadFailed();
        }
    }
}
