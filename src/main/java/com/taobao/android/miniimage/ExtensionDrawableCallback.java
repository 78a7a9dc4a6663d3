package com.taobao.android.miniimage;

import android.graphics.drawable.Drawable;

import com.taobao.windmill.service.ImageService;

import unnamed.BridgeResponder;

/**
 * Sends a loaded drawable to access$400 together with its url. A null drawable goes to access$300
 * instead.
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
            AriverImageExtension.access$300(extension, callback);
        } else {
            AriverImageExtension.access$400(extension, drawable, url, callback);
        }
    }
}
