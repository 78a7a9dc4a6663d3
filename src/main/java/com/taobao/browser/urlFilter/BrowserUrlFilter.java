package com.taobao.browser.urlFilter;

import android.app.Activity;
import android.os.Handler;

import com.taobao.browser.BrowserHybridWebView;

/**
 * The URL filter a browser page's web view uses as it navigates. A page opened with forceAllH5=true keeps
 * every URL.
 */
public class BrowserUrlFilter extends UrlFilter {
    private boolean forceWebView;

    public BrowserUrlFilter(Activity activity, Handler handler, BrowserHybridWebView webView) {
        super(activity, handler, webView);
    }

    public void setForceWebView(boolean forceWebView) {
        this.forceWebView = forceWebView;
    }

    @Override
    public boolean filtrate(String url) {
        // With forceWebView set the parent filters never run, so no URL is taken.
        return !forceWebView && super.filtrate(url);
    }
}
