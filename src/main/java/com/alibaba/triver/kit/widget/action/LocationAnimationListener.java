/*
 * Winds down MoreMenuAction's blinking location icon without cutting it off. stopLocationAnimation
 * attaches this listener to the running animation. On the second repeat callback after that, the
 * listener clears the animation and restores the plain more-menu icon for the current theme.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.animation.Animation;

import unnamed.R;

class LocationAnimationListener implements Animation.AnimationListener {
    /**
     * False until the first repeat after attachment, so the reset waits for a second repeat
     * boundary: up to 800 ms with the 400 ms fade.
     */
    private boolean wasRepeated;
    final MoreMenuAction owner;

    LocationAnimationListener(MoreMenuAction moreMenuAction) {
        owner = moreMenuAction;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
        if (wasRepeated) {
            owner.menuButton.clearAnimation();
            owner.menuButton.setImageResource(owner.isDarkTheme(owner.currentTheme) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
        } else {
            wasRepeated = true;
        }
    }
}
