/*
 * Image view for search results that measures itself as a square: its height is computed from its
 * width, so the image area keeps a fixed aspect ratio whatever height the parent offers.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 比例宽高比一致的ImageView
 */

public class SearchImageView extends TUrlImageView {

    public SearchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchImageView(Context context) {
        super(context);
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // Height is width times this ratio, rounded; with 1, a view 300 px wide measures 300 px
        // tall.
        float ratio = 1;                                                                                        
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(ratio * width));
    }
    
}
