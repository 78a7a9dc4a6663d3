/*
 * Scrolls the tab layout horizontally to each animated value, with vertical scroll held at zero;
 * the animator must produce Integer values or the cast fails.
 */
package com.alibaba.triver.content;

import android.animation.ValueAnimator;

class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final TriverTabLayout tabLayout;

    ScrollAnimationListener(TriverTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        tabLayout.scrollTo(value, 0);
    }
}
