/*
 * A view animation listener that acts only at the end of the animation, where it makes the held
 * title view visible; start and repeat do nothing.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the view shown at the end of setAnimType's TRANS entry.
 */
class TitleBarSlideInListener implements Animation.AnimationListener {

    /**
     * The title view whose visibility is set.
     */
    final TRiverTitleView titleView;

    TitleBarSlideInListener(TRiverTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
