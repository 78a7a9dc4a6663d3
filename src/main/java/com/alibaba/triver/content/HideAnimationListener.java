/*
 * Finishes an animated hide of the tab bar. The tab layout stays visible while the animation plays
 * and becomes GONE only once onAnimationEnd fires; start and repeat do nothing.
 */
package com.alibaba.triver.content;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final TriverTabBar tabBar;

    HideAnimationListener(TriverTabBar triverTabBar) {
        this.tabBar = triverTabBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tabBar.tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
