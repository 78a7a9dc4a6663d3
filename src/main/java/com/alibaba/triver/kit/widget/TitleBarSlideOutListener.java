/*
 * Animation listener for the slide-up exit. When the translate animation ends it sets the title
 * view to GONE, and start and repeat events are ignored.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;
import android.view.animation.Animation;

class TitleBarSlideOutListener implements Animation.AnimationListener {

    final TRiverTitleView titleView;

    TitleBarSlideOutListener(TRiverTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation does not fill after, so the view returns to its place at the end, and
        // setting GONE hides it at that moment.
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
