package com.taobao.android.miniimage;

import android.graphics.drawable.Drawable;

import com.taobao.windmill.service.ImageService;

import unnamed.BridgeResponder;

/**
 * Sends a loaded drawable to onImageInfoLoaded together with its url. A null drawable goes to
 * onImageInfoFailed instead.
 */
class ExtensionDrawableCallback implements ImageService.ImageListener {

    final AriverImageExtension extension;
    final BridgeResponder callback;
    final String url;

    ExtensionDrawableCallback(AriverImageExtension extension, BridgeResponder callback, String url) {
        this.extension = extension;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) {
            extension.onImageInfoFailed(callback);
        } else {
            extension.onImageInfoLoaded(drawable, url, callback);
        }
    }
}
