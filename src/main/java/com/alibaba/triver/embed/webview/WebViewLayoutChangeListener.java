package com.alibaba.triver.embed.webview;

import android.view.View;

/**
 * Keeps the inner page's view as large as the outer page's when the style asks for 100% width and
 * height: a layout change of the inner view posts LayoutSyncTask.
 */
class WebViewLayoutChangeListener implements View.OnLayoutChangeListener {
    final WebViewEmbedView embedView;

    WebViewLayoutChangeListener(WebViewEmbedView embedView) {
        this.embedView = embedView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posting runs the sync after the current layout pass instead of resizing a view inside
        // its own layout callback.
        v.post(new LayoutSyncTask(this));
    }
}
