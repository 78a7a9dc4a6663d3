/*
 * Finishes ImageChoiceActivity once its exit animation ends. It calls superFinish so that the
 * overridden finish does not start a second exit animation.
 */
package com.taobao.android.pissarro;

import android.view.animation.Animation;

class CloseAnimationListener implements Animation.AnimationListener {

    final ImageChoiceActivity activity;

    CloseAnimationListener(ImageChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.superFinish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
