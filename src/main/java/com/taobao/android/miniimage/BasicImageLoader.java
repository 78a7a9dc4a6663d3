/*
 * Loads images through the ImageService looked up from ServiceLocator on each call. An image goes
 * either straight into an ImageView or, through LoadImageCallback, into an ImageLoadCallback. When
 * no ImageService is registered, both paths log an error and return without touching the view or
 * calling the callback.
 */
package com.taobao.android.miniimage;

import android.util.Log;
import android.widget.ImageView;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.ImageService;

import unnamed.Engine;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoadOptions;

public class BasicImageLoader implements Engine {
    private static final String TAG = "BasicImageLoader";

    @Override
    public void load(String url, ImageLoadOptions options, ImageView imageView) {
        ImageService imageService = ServiceLocator.getService(ImageService.class);
        if (imageService == null) {
            Log.e(TAG, "Image service shouldn't be null");
            return;
        }
        // The options argument is not passed on here; the third argument is always null.
        imageService.setImageUrl(imageView, url, null);
    }

    @Override
    public void loadImage(String url, ImageLoadOptions options, ImageView imageView) {
        load(url, options, imageView);
    }

    @Override
    public void loadImage(String url, ImageLoadOptions options, ImageLoadCallback callback) {
        ImageService imageService = ServiceLocator.getService(ImageService.class);
        if (imageService == null) {
            Log.e(TAG, "Image service shouldn't be null");
            return;
        }
        // The callback is reached only through LoadImageCallback, which pairs the loaded drawable
        // with this url.
        imageService.loadImage(url, null, new LoadImageCallback(this, url, callback));
    }
}
