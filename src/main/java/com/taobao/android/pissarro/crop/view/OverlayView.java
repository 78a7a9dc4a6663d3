/*
 * Draws a white outline over the crop image view, reading the image view's target ratio on each
 * draw so a ratio change shows on the next repaint. Freestyle mode starts on, so the outline spans
 * the whole view until mode 0 is set and a ratio above 0 exists.
 */
package com.taobao.android.pissarro.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame drawn over the image: a centred frame of the image view's aspect ratio (the whole view
 * in freestyle mode).
 */
public class OverlayView extends View {
    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;
    private final CropImageView mImageView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFreestyleCropMode = FREESTYLE_CROP_MODE_ENABLE;

    OverlayView(Context context, CropImageView imageView) {
        super(context);
        mImageView = imageView;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // The 2 dp stroke is turned into pixels by the screen density: 4 px at density 2.
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setFreestyleCropMode(int mode) {
        mFreestyleCropMode = mode;
        // Redraws at once so the new mode's frame shows without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float ratio = mImageView.getTargetAspectRatio();
        if (mFreestyleCropMode == FREESTYLE_CROP_MODE_DISABLE && ratio > 0) {
            // The frame fits inside the view: in a 400x300 view, ratio 1 gives 400 > 300, so width
            // 300 and a 300x300 frame; ratio 2 gives 400 > 600 false, so height 200.
            if (width > height * ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        // Spare width or height is split evenly on both sides, which centres the frame.
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        canvas.drawRect(left, top, left + width, top + height, mPaint);
    }
}
