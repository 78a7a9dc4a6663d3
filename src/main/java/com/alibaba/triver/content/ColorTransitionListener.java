/*
 * On each animation frame, moves the SlidingTabIndicator by running the start pair and the end
 * pair through TriverTabLayout.lerp with the same animated fraction, then passing both results to
 * setIndicatorPosition. Only the position changes here; no colour is set.
 */
package com.alibaba.triver.content;

import android.animation.ValueAnimator;

class ColorTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    final TriverTabLayout.SlidingTabIndicator listener;
    final int startFrom;
    final int startTo;
    final int endFrom;
    final int endTo;

    ColorTransitionListener(TriverTabLayout.SlidingTabIndicator slidingTabIndicator, int startFrom, int startTo, int endFrom, int endTo) {
        this.listener = slidingTabIndicator;
        this.startFrom = startFrom;
        this.startTo = startTo;
        this.endFrom = endFrom;
        this.endTo = endTo;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // getAnimatedFraction is used, not the animated value, so the animator's own value range
        // does not affect the result.
        float fraction = animator.getAnimatedFraction();
        listener.setIndicatorPosition(TriverTabLayout.lerp(startFrom, startTo, fraction), TriverTabLayout.lerp(endFrom, endTo, fraction));
    }
}
