/*
 * Receives the result of an ImageService drawable load and forwards it to the ImageBridge. A null
 * drawable goes to handleGetImageInfoFail, and any other drawable goes to handleGetImageInfoSucc
 * together with the url captured at construction and the same InvokeCallback.
 */
package com.taobao.android.miniimage;

import android.graphics.drawable.Drawable;

import com.taobao.windmill.module.base.InvokeCallback;
import com.taobao.windmill.service.ImageService;

class ImageInfoCallback implements ImageService.ImageListener {

    final ImageBridge bridge;
    final InvokeCallback responder;
    final String url;

    ImageInfoCallback(ImageBridge bridge, InvokeCallback responder, String url) {
        this.bridge = bridge;
        this.responder = responder;
        this.url = url;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) {
            bridge.handleGetImageInfoFail(responder);
        } else {
            bridge.handleGetImageInfoSucc(drawable, url, responder);
        }
    }
}
