/*
 * Animator listener for the fade-out exit. When the animation ends it sets the title view to GONE;
 * the view was kept VISIBLE during the fade so it could draw.
 */
package com.alibaba.triver.kit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TitleBarFadeOutListener extends AnimatorListenerAdapter {
    final TRiverTitleView titleView;

    TitleBarFadeOutListener(TRiverTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        titleView.setVisibility(View.GONE);
    }
}
