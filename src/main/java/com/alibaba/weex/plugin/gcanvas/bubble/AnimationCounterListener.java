/*
 * Counts the animations that share one AtomicInteger. Each start increments the count and each end
 * decrements it. The end that brings the count to zero sets every item of the container floating
 * and clears the container's animating flag.
 */
package com.alibaba.weex.plugin.gcanvas.bubble;

import android.view.animation.Animation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A listener counting the active animations. Once all animations are finished,
 * set all its containing items to start floating again.
 */

class AnimationCounterListener implements Animation.AnimationListener {
    final BubbleContainer container;
    final AtomicInteger activeCount;

    AnimationCounterListener(BubbleContainer container, AtomicInteger activeCount) {
        this.container = container;
        this.activeCount = activeCount;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activeCount.incrementAndGet();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the last animation to finish reaches zero. The listener is detached afterwards so
        // that a reused animation does not count twice.
        if (activeCount.decrementAndGet() == 0) {
            for (BubbleItem item : container.items) {
                item.setFloating(true);
            }
            container.animating.set(false);
        }
        animation.setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
