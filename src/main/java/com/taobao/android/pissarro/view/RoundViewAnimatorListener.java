package com.taobao.android.pissarro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After a resize the view hides again once it has stood idle for IDLE_DELAY_MS.
 */
class RoundViewAnimatorListener extends AnimatorListenerAdapter {
    final RoundView owner;

    RoundViewAnimatorListener(RoundView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs after a cancel, since Android calls onAnimationEnd once a cancelled
        // animation stops.
        owner.handler.postDelayed(owner.hideRunnable, RoundView.IDLE_DELAY_MS);
    }
}
