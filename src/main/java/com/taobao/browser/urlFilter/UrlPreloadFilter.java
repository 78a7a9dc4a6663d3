package com.taobao.browser.urlFilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.taobao.browser.BrowserFacade;
import com.taobao.browser.BrowserHybridWebView;

/**
 * The URL filter a browser page runs on the URL it was opened with, before loading it.
 */
public class UrlPreloadFilter extends UrlFilter {
    public UrlPreloadFilter(Activity activity, Intent intent, Handler handler, BrowserHybridWebView webView) {
        // The intent is not kept.
        super(activity, handler, webView);
    }

    /** The URL to load; null when there is none. */
    public String preloadURL(String url) {
        // Null and "" give null; a blank string such as "  " trims to "" and is returned.
        return TextUtils.isEmpty(url) ? null : url.trim();
    }

    /** True when a BrowserFacade filter took the URL before the page starts. */
    public boolean basefiltrate(String url) {
        for (BrowserFacade.UrlFilter filter : BrowserFacade.getUrlFilter()) {
            // Uses prefilter rather than filter, so BrowserFacade filters can act before the page
            // loads.
            if (filter.prefilter(url, activity, webView)) {
                return true;
            }
        }
        return false;
    }
}
