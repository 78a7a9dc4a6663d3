/*
 * Receives the full-size image load for one MultipleEditAdapter page. It first notifies the
 * adapter's BitmapLoadedListener, then shows the bitmap in the page's GPU image view, sized to the
 * bitmap's aspect ratio and center-cropped; onLoadStart does nothing.
 */
package com.taobao.android.pissarro.album.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.taobao.android.pissarro.view.FeatureGPUImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import unnamed.ImageLoadCallback;
import unnamed.ImageLoadResult;

class BitmapLoadCallback implements ImageLoadCallback {
    final MultipleEditAdapter adapter;
    final FeatureGPUImageView view;

    BitmapLoadCallback(MultipleEditAdapter multipleEditAdapter, FeatureGPUImageView gPUImageView) {
        adapter = multipleEditAdapter;
        view = gPUImageView;
    }

    @Override
    public void onLoadComplete(ImageLoadResult result) {
        // The loaded drawable is cast to BitmapDrawable; a null bitmap ends the callback before
        // the listener or the view is touched.
        Bitmap bitmap = ((BitmapDrawable) result.getDrawable()).getBitmap();
        if (bitmap == null) return;
        if (adapter.listener != null) {
            adapter.listener.onBitmapLoaded(bitmap);
        }
        // Width over height, e.g. 1080 by 1440 gives 0.75, so the view can take the image's shape.
        float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        view.setRatio(ratio);
        view.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        view.setBitmap(bitmap);
    }

    @Override
    public void onLoadStart() {

    }
}
