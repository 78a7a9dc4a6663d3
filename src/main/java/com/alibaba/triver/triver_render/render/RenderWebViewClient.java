package com.alibaba.triver.triver_render.render;

import com.alibaba.ariver.app.api.Page;
import com.uc.webview.export.extension.UCClient;

/**
 * The UC kernel's extra client of a page's web view; installed only where the UC kernel gives the
 * view an extension.
 */
class RenderWebViewClient extends UCClient {
    final WMLTRWebView webView;
    final Page page;

    /**
     * The client holds only the view and its page; no UC callback is overridden here.
     */
    RenderWebViewClient(WMLTRWebView webView, Page page) {
        this.webView = webView;
        this.page = page;
    }
}
