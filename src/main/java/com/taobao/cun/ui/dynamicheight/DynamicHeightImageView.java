/*
 * Image view whose height can follow its measured width times a height-to-width ratio, read from
 * the cun_uikit_heightWidthRatio attribute or set in code. A ratio of zero, the default, and an
 * exact height from the parent both leave normal measurement alone.
 */
package com.taobao.cun.ui.dynamicheight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.util.CunLogger;

public class DynamicHeightImageView extends ImageView {

    private static final String TAG = DynamicHeightImageView.class.getSimpleName();

    /**
     * Never negative: both the attribute reader and the setter clamp values below zero to zero.
     */
    private float heightWidthRatio = 0;

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }

    public DynamicHeightImageView(Context context) {
        this(context, null);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context
            .obtainStyledAttributes(attrs, ResourceIds.Styleable.cun_uikit_DynamicHeightView);

        heightWidthRatio = Math
            .max(a.getFloat(ResourceIds.Styleable.cun_uikit_DynamicHeightView_cun_uikit_heightWidthRatio,
                0), 0);

        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (Float.compare(heightWidthRatio, 0) == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else {
            // Measures once to learn the width, then measures again with the derived height forced
            // exact; for example width 300 and ratio 0.5 give 150, which an AT_MOST limit of 100
            // lowers to 100, while an UNSPECIFIED height keeps 150.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int newHeight = (int) (getMeasuredWidth() * heightWidthRatio);
            if (heightMode == MeasureSpec.AT_MOST && newHeight > heightSize) {
                newHeight = heightSize;
            }

            super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        }

        CunLogger.debug(TAG, "Width-->" + getMeasuredWidth() + "--Height--->" + getMeasuredHeight());
    }

    public float getHeightWidthRatio() {
        return heightWidthRatio;
    }

    /**
     * Returns true and requests a new layout only when the clamped value differs from the current
     * ratio; the parameter itself is clamped before the comparison.
     */
    public boolean setHeightWidthRatio(float heightWidthRatio) {

        heightWidthRatio = Math.max(heightWidthRatio, 0);
        if (Float.compare(this.heightWidthRatio, heightWidthRatio) != 0) {
            this.heightWidthRatio = heightWidthRatio;
            requestLayout();
            return true;
        }
        return false;
    }
}
