/*
 * On each animation frame, stores the animated value as the owner's radius, then asks for a new
 * layout and a redraw so the new radius is measured and drawn.
 */
package com.taobao.android.pissarro.view;

import android.animation.ValueAnimator;

/**
 * Grows or shrinks the circle along the animation.
 */
class RoundViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RoundView owner;

    RoundViewUpdateListener(RoundView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type fails this cast.
        owner.radius = (Integer) animation.getAnimatedValue();
        owner.requestLayout();
        owner.invalidate();
    }
}
