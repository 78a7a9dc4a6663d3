/*
 * Shows a loaded bitmap in an ImageView by wrapping it in a BitmapDrawable built with the view's
 * resources, which lets the drawable account for display density. If that fails, the error is
 * logged and the default drawable is shown instead.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import unnamed.ImageLoader;

class ImageViewSetter implements ImageLoader.BitmapCallback {
	final ImageProxyImpl.ImageDrawableListener imageLoadListener;
	final ImageView imageView;
	final Drawable defaultDrawable;
	
	ImageViewSetter(ImageProxyImpl.ImageDrawableListener imageLoadListener, ImageView imageView, Drawable defaultDrawable) {
		this.imageLoadListener = imageLoadListener;
		this.imageView = imageView;
		this.defaultDrawable = defaultDrawable;
	}
	
	@Override
	public void onBitmapLoaded(@NonNull Bitmap bitmap) {
		try {
			imageView.setImageDrawable(new BitmapDrawable(imageView.getContext().getResources(), bitmap));
		} catch (Exception e) {
			try {
				RVLogger.e(e.getMessage(), "", e);
				imageView.setImageDrawable(defaultDrawable);
			} catch (Exception e1) {
				RVLogger.e(e1.getMessage(), "", e);
			}
		}
	}
}
