/*
 * Applies each animated value directly as the layout's vertical translation, without the
 * horizontal follow, upward clamp or progress report that SlideAnimatorUpdateListener performs.
 */
package com.taobao.android.miniimage.ui;

import android.animation.ValueAnimator;

class TranslationYAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideFrameLayout layout;

    TranslationYAnimatorListener(SlideFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setTranslationY((float) animation.getAnimatedValue());
    }

}
