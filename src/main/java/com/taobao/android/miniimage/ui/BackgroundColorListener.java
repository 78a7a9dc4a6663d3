/*
 * Turns the slide progress reported by a preview page into the darkness of the activity's
 * background. onTranslate maps an alpha from 0 to 1 to black at that opacity, so 0.5 gives 127.
 * onReset restores fully opaque black.
 */
package com.taobao.android.miniimage.ui;

import android.graphics.Color;

class BackgroundColorListener implements PageViewItemLayout.TranslationListener {

    final SimpleImagePreviewActivity activity;

    BackgroundColorListener(SimpleImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTranslate(float alpha, float translationY) {
        activity.backgroundView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
    }

    @Override
    public void onReset() {
        activity.backgroundView.setBackgroundColor(Color.argb(255, 0, 0, 0));
    }
}
