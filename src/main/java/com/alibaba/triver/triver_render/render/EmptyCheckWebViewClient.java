package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.ap;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.uc.webview.export.WebView;

/**
 * The page web view's client: the container's (links go through the app's URL interceptors); a
 * finished page is logged and checked for a blank screen a while later.
 */
class EmptyCheckWebViewClient extends ap {
    /**
     * The blank-screen check runs 3 s after onPageFinished.
     */
    private static final long EMPTY_CHECK_DELAY = 3000L;
    final Page page;
    private final WebViewRender render;

    EmptyCheckWebViewClient(Context context, Page page, WebViewRender render) {
        super(context);
        this.page = page;
        this.render = render;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first, so the container's own finish handling comes before the log.
        super.onPageFinished(view, url);
        RVProxy.get(RVMonitor.class).flowLog("PAGE_FINISH", "onPageFinished: " + url, "Render",
                render.getAppId(), page.getPageURI(), null);
        // Only WVUCWebView pages are checked; other web views are only logged.
        if (view instanceof WVUCWebView) {
            // Posted on the view, so the check runs on its thread; a page that finishes twice
            // schedules two checks.
            view.postDelayed(new PageEmptyCheckTask(this, (WVUCWebView) view), EMPTY_CHECK_DELAY);
        }
    }
}
