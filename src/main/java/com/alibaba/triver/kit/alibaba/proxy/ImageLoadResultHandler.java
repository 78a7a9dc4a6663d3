/*
 * Bridges an image-loading response to an IImageProxy.DrawableCallback by handing over the
 * response's BitmapDrawable when there is one.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.graphics.drawable.BitmapDrawable;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

import unnamed.ImageResponse;
import unnamed.ImageResponseListener;

class ImageLoadResultHandler implements ImageResponseListener<ImageResponse> {
	final ImageProxyImpl imageProxy;
	final IImageProxy.DrawableCallback callback;
	
	ImageLoadResultHandler(ImageProxyImpl imageProxy, IImageProxy.DrawableCallback callback) {
		this.imageProxy = imageProxy;
		this.callback = callback;
	}
	
	@Override
	public boolean onResponse(ImageResponse imageResponse) {
		BitmapDrawable bd = imageResponse.getDrawable();
		// Nothing is reported when the drawable or the callback is null, so from this handler the
		// callback gets no failure signal.
		if (bd != null && callback != null) {
			callback.onLoaded(bd);
		}
		return false;
	}
}
