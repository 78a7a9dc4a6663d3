/*
 * Shows a cropped bitmap on the current image view and then resets its effects.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class CropResultListener implements ImageCropFragment.CropCallback {

    final ImageMultipleEditFragment owner;

    CropResultListener(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        // The view's ratio comes from the crop size, e.g. 800x600 gives 1.333. It is set together
        // with CENTER_INSIDE before the bitmap, so the whole crop fits.
        owner.mCurrentFeatureGPUImageView.setRatio(bitmap.getWidth() * 1.0f / bitmap.getHeight());
        owner.mCurrentFeatureGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        owner.mCurrentFeatureGPUImageView.setBitmap(bitmap);
        owner.resetEffect();
    }
}
