/*
 * Runnable that resizes the embedded render view to the outer page's render view size, but only
 * while the embed view is in fixed-size mode. It compares the current sizes and rewrites the
 * layout params only when both the view size and its existing params differ from the page's. Any
 * exception is logged rather than thrown.
 */
package com.alibaba.triver.embed.webview;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class LayoutSyncTask implements Runnable {
    final WebViewLayoutChangeListener listener;

    LayoutSyncTask(WebViewLayoutChangeListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // fixedSize is set by WebViewEmbedView.applyStyle only when the style gives width and
        // height of 100%.
        if (this.listener.embedView.fixedSize) {
            try {
                if (this.listener.embedView.render == null || this.listener.embedView.mOuterPage == null) {
                    return;
                }

                View pageRenderView = this.listener.embedView.mOuterPage.getRender().getView();
                View webviewRenderView = this.listener.embedView.render.getView();
                int newWidth = pageRenderView.getWidth();
                int newHeight = pageRenderView.getHeight();
                if (webviewRenderView.getWidth() != newWidth || webviewRenderView.getHeight() != newHeight) {
                    ViewGroup.LayoutParams mwvNewLayout = webviewRenderView.getLayoutParams();
                    // Null params leave the view untouched; params already at the target size are
                    // skipped, because setLayoutParams would request another layout with no
                    // change.
                    if (mwvNewLayout == null || mwvNewLayout.width == newWidth && mwvNewLayout.height == newHeight) {
                        return;
                    }

                    mwvNewLayout.width = newWidth;
                    mwvNewLayout.height = newHeight;
                    webviewRenderView.setLayoutParams(mwvNewLayout);
                }
            } catch (Exception e) {
                RVLogger.e("EmbedWVWebView", "onLayoutChange exception:", e);
            }
        }
    }
}
