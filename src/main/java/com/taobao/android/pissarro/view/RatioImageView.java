/*
 * Image view whose measured size follows a fixed ratio: after the normal measurement it takes one
 * side from the measure spec and derives the other by multiplying by ratio. The ratio and the side
 * that drives the size come from styled attributes, with 0.5 and the horizontal orientation as
 * defaults.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.taobao.android.pissarro.AlbumResources;

public class RatioImageView extends AppCompatImageView {
    /**
     * 横屏方向的宽度为基准
     */
    public static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * 竖屏方向的高度为基准
     */
    public static final int ORIENTATION_VERTICAL = 1;

    public static final float DEFAULT_RATIO = 0.5f;

    private float ratio = DEFAULT_RATIO;
    private int orientation = ORIENTATION_HORIZONTAL;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            a = context
                    .obtainStyledAttributes(attrs, AlbumResources.Styleables.PissarroRatioImageView);
            ratio = a.getFloat(AlbumResources.Styleables.PissarroRatioImageView_piso_ratio, DEFAULT_RATIO);
            orientation = a.getInt(AlbumResources.Styleables.PissarroRatioImageView_piso_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or below keeps the size from the superclass measurement.
        if (ratio <= 0) {
            return;
        }

        int width;
        int height;
        if (orientation == ORIENTATION_HORIZONTAL) {
            // Uses the spec size whatever its mode; for example, width 1080 with ratio 0.5 gives
            // height 540, truncated toward zero.
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = (int) (width * ratio);
        } else if (orientation == ORIENTATION_VERTICAL) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            // In vertical mode ratio is width over height: height 800 with ratio 0.5 gives width
            // 400.
            width = (int) (height * ratio);
        } else {
            // Any other orientation value measures the view as 0 by 0.
            width = height = 0;
        }

        setMeasuredDimension(width, height);
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setRatio(final float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(final int orientation) {
        // Unlike setRatio, this requests no layout, so the new orientation takes effect at the
        // next measure pass.
        this.orientation = orientation;
    }

}
