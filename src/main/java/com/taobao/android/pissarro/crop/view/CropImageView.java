package com.taobao.android.pissarro.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The image under the crop frame: keeps the given bitmap, its turn and the frame's aspect ratio (0: any).
 */
public class CropImageView extends ImageView {
    private Bitmap mSourceBitmap;
    private float mAngle;
    private float mTargetAspectRatio;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The untouched bitmap is kept because the crop is cut from it, not from what the view
        // shows.
        mSourceBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getSourceBitmap() {
        return mSourceBitmap;
    }

    public void setTargetAspectRatio(float ratio) {
        mTargetAspectRatio = ratio;
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    /** The image here is only turned, never moved, so it always covers the frame: nothing to snap back. */
    public void setImageToWrapCropBounds(boolean wrap) {
    }

    float getAngle() {
        return mAngle;
    }

    void rotateBy(float degrees) {
        // The angle is kept in [0, 360). Java's % keeps the sign, so for example 90 - 180 = -90
        // becomes 270.
        mAngle = ((mAngle + degrees) % 360 + 360) % 360;
        // The whole view turns, so FIT_CENTER fits the unturned image.
        setRotation(mAngle);
    }
}
