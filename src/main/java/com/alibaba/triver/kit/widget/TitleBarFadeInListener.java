package com.alibaba.triver.kit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaves the view fully opaque once the fade-in of setAnimType's ALPHA entry ends.
 */
class TitleBarFadeInListener extends AnimatorListenerAdapter {
    final TRiverTitleView titleView;

    TitleBarFadeInListener(TRiverTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Sets 1 (fully opaque) so the view ends shown whatever alpha the animator stopped at.
        titleView.setAlpha(1);
    }
}
