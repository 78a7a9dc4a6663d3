/*
 * Drives a SlideFrameLayout during a slide animation. The animated value is its vertical
 * translation, and the horizontal translation moves in proportion to it, reaching offset when the
 * value reaches length. Each frame also reports the vertical value as slide progress.
 */
package com.taobao.android.miniimage.ui;

import android.animation.ValueAnimator;

class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideFrameLayout layout;
    final float offset, length;

    SlideAnimatorUpdateListener(SlideFrameLayout layout, float offset, float length) {
        this.layout = layout;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animOffset = (float) animation.getAnimatedValue();
        float offsetX = 0;
        // horizontal offset follows the vertical progress proportionally
        if (offset != 0 && this.length > 0) {
            // Example: offset 100 and length 400 with an animated value of 200 give offsetX 50.
            offsetX = offset * (animOffset / this.length);
        }
        // The clamp comes after offsetX is computed, so an upward value still moves the layout
        // sideways when horizontal slide is allowed.
        if (!layout.allowUpwardSlide && animOffset < 0) {
            animOffset = 0;
        }
        if (!layout.allowHorizontalSlide) {
            offsetX = 0;
        }
        layout.setTranslationX(offsetX);
        layout.setTranslationY(animOffset);
        SlideFrameLayout.notifySlideProgress(layout, animOffset);
    }
}
