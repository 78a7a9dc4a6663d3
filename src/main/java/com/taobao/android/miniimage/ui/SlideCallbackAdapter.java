/*
 * Connects a page's slide gestures to its translationListener. Claiming a slide sends onStart,
 * onSlideOffset turns the distance into a background alpha, onSlideEnd resets, and a cancelled
 * slide reports nothing.
 */
package com.taobao.android.miniimage.ui;

class SlideCallbackAdapter implements SlideFrameLayout.SlideCallback {

    final PageViewItemLayout layout;

    SlideCallbackAdapter(PageViewItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onSlideStart(float scrollX, float scrollY) {
        // A slide is claimed only when the vertical drag passes slideThreshold and the image is
        // at its default scale; only then is onStart sent.
        boolean needConsume = (Math.abs(scrollY) > layout.slideThreshold && layout.previewView.isDefaultScale());
        if (needConsume && layout.translationListener != null) {
            layout.translationListener.onStart();
        }
        return needConsume;
    }

    @Override
    public void onSlideCancel(float endX, float endY, int velocityY) {

    }

    @Override
    public void onSlideEnd(float endX, float endY, int velocityY) {
        if (layout.translationListener != null) {
            layout.translationListener.onReset();
        }
    }

    @Override
    public void onSlideOffset(float offset) {
        // Alpha falls as the slide grows and never goes below 0.1. Offset 200 gives 0.5, and
        // offset 380 gives 1 - 0.95 = 0.05, which is raised to 0.1. Negative offsets are not
        // reported.
        float alpha = offset / 400.0F;
        if (alpha < 0) {
            return;
        }
        if (layout.translationListener != null) {
            layout.translationListener.onTranslate(!(1 - alpha < 0.1f) ? 1 - alpha : 0.1f, offset);
        }
    }
}
