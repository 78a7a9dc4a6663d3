package com.alibaba.triver.triver_render.render;

import android.taobao.windvane.extra.uc.WVUCWebView;

/**
 * Asks a finished page whether it shows anything; a blank one is reported (AbnormalPageCallback).
 */
class PageEmptyCheckTask implements Runnable {
    final EmptyCheckWebViewClient client;
    private final WVUCWebView webView;

    PageEmptyCheckTask(EmptyCheckWebViewClient client, WVUCWebView webView) {
        this.client = client;
        this.webView = webView;
    }

    @Override
    public void run() {
        // An exited page is not checked, so no blank-page report is made for a page that has
        // already closed.
        if (!client.page.isExited()) {
            webView.isPageEmpty(new AbnormalPageCallback(this));
        }
    }
}
