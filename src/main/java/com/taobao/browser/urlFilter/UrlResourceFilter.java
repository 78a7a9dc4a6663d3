package com.taobao.browser.urlFilter;

import com.uc.webview.export.WebResourceResponse;

/**
 * Answers a page's resource request in place of the network, for the URLs it matches.
 */
public interface UrlResourceFilter {
    /**
     * Whether this filter answers the URL at all.
     */
    boolean match(String url);

    /** The answer for the URL, or null to leave it to the next filter. */
    WebResourceResponse doFilter(String url);
}
