package com.taobao.browser.urlFilter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.taobao.browser.BaseFilter;
import com.taobao.browser.BrowserFacade;
import com.taobao.browser.FilterUrl;
import com.taobao.browser.BrowserHybridWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides, for a browser page, whether a URL is taken elsewhere instead of loading in the page: first the
 * page's own filters (each may pick a BaseFilter for the URL), then the filters added through
 * BrowserFacade.addUrlFilter.
 */
public class UrlFilter {
    protected final Activity activity;
    protected final Handler handler;
    protected final BrowserHybridWebView webView;
    private final List<FilterUrl> urlFilters = new ArrayList<>();

    public UrlFilter(Activity activity, Handler handler, BrowserHybridWebView webView) {
        this.activity = activity;
        this.handler = handler;
        this.webView = webView;
    }

    public void registerURLFilter(FilterUrl filter) {
        // Filters run in the order they were registered; one registered twice runs twice.
        urlFilters.add(filter);
    }

    /** Passes a page message (400-402) to the page's handler. */
    public void notifyParent(Message msg) {
        // Without a handler the message is dropped.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /** True when the URL was taken and must not load in the page. */
    public boolean filtrate(String url) {
        // Page filters are asked before the BrowserFacade ones; the first that takes the URL ends
        // the search, and later ones are not asked.
        for (FilterUrl filterUrl : urlFilters) {
            BaseFilter filter = filterUrl.getFilter(url, activity);
            // getFilter gives null when no BaseFilter fits this URL.
            if (filter != null && filter.doFilter(activity, url)) {
                return true;
            }
        }
        for (BrowserFacade.UrlFilter filter : BrowserFacade.getUrlFilter()) {
            if (filter.filter(url, activity, webView)) {
                return true;
            }
        }
        return false;
    }
}
