/*
 * Once an indicator animation ends, stores the target index as the SlidingTabIndicator's selected
 * position and resets its selection offset to zero, leaving the indicator settled on that tab.
 */
package com.alibaba.triver.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final TriverTabLayout.SlidingTabIndicator listener;
    final int targetIndex;

    AnimationEndListener(TriverTabLayout.SlidingTabIndicator slidingTabIndicator, int targetIndex) {
        this.listener = slidingTabIndicator;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        listener.selectedPosition = targetIndex;
        listener.selectionOffset = 0.0f;
    }
}
