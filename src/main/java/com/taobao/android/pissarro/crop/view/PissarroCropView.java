package com.taobao.android.pissarro.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop screen's view: the image (turned in steps of 90 degrees) under the crop frame. The crop is
 * the largest centred part of the turned image of the target aspect ratio (the whole image when none is
 * set).
 */
public class PissarroCropView extends FrameLayout {
    private final CropImageView mCropImageView;
    private final OverlayView mOverlayView;

    public PissarroCropView(Context context) {
        this(context, null);
    }

    public PissarroCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCropImageView = new CropImageView(context);
        mOverlayView = new OverlayView(context, mCropImageView);
        addView(mCropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CropImageView getCropImageView() {
        return mCropImageView;
    }

    public OverlayView getOverlayView() {
        return mOverlayView;
    }

    public void rotate(float degrees) {
        mCropImageView.rotateBy(degrees);
    }

    /** Back to the image as it was given, unturned. */
    public void reset() {
        // Turning by minus the current angle brings it back to 0.
        mCropImageView.rotateBy(-mCropImageView.getAngle());
    }

    /** The cropped part of the turned image, or null when there is no image. */
    public Bitmap getCroppedBitmap() {
        Bitmap source = mCropImageView.getSourceBitmap();
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The same angle the view shows is used, so at 90 or 270 the width and height swap.
        matrix.postRotate(mCropImageView.getAngle());
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        int width = turned.getWidth();
        int height = turned.getHeight();
        float ratio = mCropImageView.getTargetAspectRatio();
        if (ratio > 0) {
            // This takes the largest centred part of the ratio: a turned 4000x3000 image with
            // ratio 1 gives 3000x3000 starting at x 500.
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        // The minimum of 1 keeps createBitmap from throwing when a very small or large ratio
        // rounds a side to 0.
        return Bitmap.createBitmap(turned, (turned.getWidth() - width) / 2, (turned.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
    }
}
