/*
 * Passes the end of the pull button's first rotation on to the ElevatorView's animation-end
 * listener, when one is set; start and repeat events are ignored.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.animation.Animation;

class ElevatorAnimationListener implements Animation.AnimationListener {
    final ElevatorView owner;

    ElevatorAnimationListener(ElevatorView elevatorView) {
        this.owner = elevatorView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.animationEndListener != null) {
            owner.animationEndListener.onAnimationEnd();
        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
