/*
 * Shrinks a TextView's text size after each layout so its text fits on one line in the width left
 * after padding, stopping at a minimum size. The minimum comes from a styled attribute in init or
 * from setMinTextSize, which requests a new layout so afterOnLayout runs again with the new floor.
 * Trial sizes are measured on a copy of the view's paint, so the view changes only when the final
 * size is set.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import unnamed.LayoutCallback;
import unnamed.R;

public class AutoScaleTextFeature extends BaseFeature<TextView> implements LayoutCallback {
    /**
     * Floor for the scaled size in pixels; getDimension in init also returns pixels.
     */
    private float minTextSize = 10.0f;

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        if (context == null || attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleFeature);
        if (array != null) {
            this.minTextSize = array.getDimension(R.styleable.AutoScaleFeature_uik_minTextSize, 10.0f);
            array.recycle();
        }
    }

    public void setMinTextSize(float minSize) {
        this.minTextSize = minSize;
        getView().requestLayout();
    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        float size;
        // A zero or negative width means the view has no usable area yet, so nothing is scaled;
        // empty text is skipped for the same reason.
        int textAreaWidth = (getView().getWidth() - getView().getPaddingLeft()) - getView().getPaddingRight();
        String text = getView().getText().toString();
        if (textAreaWidth > 0 && !TextUtils.isEmpty(text)) {
            Paint measurePaint = new Paint(getView().getPaint());
            measurePaint.setTextSize(getView().getTextSize());
            float trialSize = getView().getTextSize();
            // Shrink the text one pixel at a time until it fits or reaches the minimum size.
            while (true) {
                size = trialSize;
                // Example: size 20 and minimum 10 allow at most ten one-pixel steps, 20, 19, ...
                // 10, each measured until the text fits; text still too wide at 10 stays at 10.
                // With a fractional minimum the last step can land up to one pixel below it.
                if (size <= this.minTextSize || measurePaint.measureText(text) <= textAreaWidth) {
                    break;
                }
                trialSize = size - 1.0f;
                measurePaint.setTextSize(trialSize);
            }
            // Pixels match getTextSize, so an unchanged size is set back as is.
            getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
