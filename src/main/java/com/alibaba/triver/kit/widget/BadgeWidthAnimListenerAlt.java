/*
 * Listens to a badge width animator and, on every frame, copies the animated integer value into
 * the layout width of the badge's text view.
 */
package com.alibaba.triver.kit.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class BadgeWidthAnimListenerAlt implements ValueAnimator.AnimatorUpdateListener {

    final PubIndexBadge badge;

    BadgeWidthAnimListenerAlt(final PubIndexBadge badge) {
        this.badge = badge;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast only works when the animator produces Integer values.
        int value = (int)animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = badge.textView.getLayoutParams();
        layoutParams.width = value;
        // Passing the mutated params back through setLayoutParams requests a new layout, which
        // makes the new width take effect.
        badge.textView.setLayoutParams(layoutParams);
    }
}
