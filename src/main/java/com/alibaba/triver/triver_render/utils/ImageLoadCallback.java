/*
 * Adapts the image proxy's drawable callback to a ResourceUtils.BitmapCallback by taking the
 * bitmap out of each loaded drawable and passing it on.
 */
package com.alibaba.triver.triver_render.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

final class ImageLoadCallback implements IImageProxy.DrawableCallback {
    final ResourceUtils.BitmapCallback callback;

    ImageLoadCallback(ResourceUtils.BitmapCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        // A drawable that is not a BitmapDrawable, a null drawable, or an exception in the wrapped
        // callback is swallowed here, so the wrapped callback then gets no call.
        try {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            this.callback.onBitmapLoaded(bitmap);
        }
        catch (Throwable t) {
        }
    }
}
