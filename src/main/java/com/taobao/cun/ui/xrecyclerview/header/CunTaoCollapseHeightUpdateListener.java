package com.taobao.cun.ui.xrecyclerview.header;

import android.animation.ValueAnimator;

/**
 * Applies each animated int value of the collapse as the header's visible height.
 */
public class CunTaoCollapseHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CunTaoRefreshHeader header;

    public CunTaoCollapseHeightUpdateListener(CunTaoRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Build the animator with int values (ValueAnimator.ofInt); float values make this cast
        // throw ClassCastException.
        header.setVisibleHeight((int) animation.getAnimatedValue());
    }
}
