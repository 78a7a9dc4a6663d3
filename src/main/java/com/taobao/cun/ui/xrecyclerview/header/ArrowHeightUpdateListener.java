/*
 * Passes each animated integer from a ValueAnimator to ArrowRefreshHeader.setVisibleHeight, so a
 * height animation drives the header frame by frame.
 */
package com.taobao.cun.ui.xrecyclerview.header;

import android.animation.ValueAnimator;

public class ArrowHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ArrowRefreshHeader header;

    public ArrowHeightUpdateListener(ArrowRefreshHeader ah) {
        header = ah;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an Integer animated value, as ValueAnimator.ofInt gives; a float animator
        // would throw ClassCastException here.
        header.setVisibleHeight((int) animation.getAnimatedValue());
    }

}
