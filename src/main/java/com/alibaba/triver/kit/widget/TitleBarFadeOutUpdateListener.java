/*
 * Animator update listener that sets the title view's alpha to each animated value;
 * setExitAnimType uses it for the fade from 1 to 0.
 */
package com.alibaba.triver.kit.widget;

import android.animation.ValueAnimator;

class TitleBarFadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TRiverTitleView titleView;

    TitleBarFadeOutUpdateListener(TRiverTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {

        // The cast requires a float animator such as ValueAnimator.ofFloat.
        float alpha = (Float) value.getAnimatedValue();

        titleView.setAlpha(alpha);
    }
}
