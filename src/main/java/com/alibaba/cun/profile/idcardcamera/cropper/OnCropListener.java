package com.alibaba.cun.profile.idcardcamera.cropper;

import android.graphics.Bitmap;

/**
 * Callback for the outcome of a crop.
 */
public interface OnCropListener {
    /**
     * Called when the photo was cropped.
     *
     * @param bm The cropped {@link android.graphics.Bitmap}, or null if cropping failed.
     */
    void onCropped(Bitmap bm);
}
