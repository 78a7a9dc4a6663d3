/*
 * Listens to the popup's hide animation and, once it ends, closes the window through
 * AnimationPopupWindow's static helper; the start and repeat events do nothing.
 */
package com.taobao.android.pissarro.album.view;

import android.view.animation.Animation;

/**
 * Closes the popup once its hide slide has ended.
 */
class PopupAnimationListener implements Animation.AnimationListener {
    final AnimationPopupWindow window;

    PopupAnimationListener(AnimationPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AnimationPopupWindow.dismissWithoutAnimation(window);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
