/*
 * Reports WebView page-load outcomes to the trace service. Event 1002 updates the session property
 * for the "WebView" page with the "Load" point. Event 1005 records a failure keyed by the failing
 * URL without its query string, with the error code and description.
 */
package com.taobao.browser.filter;

import android.taobao.windvane.webview.c;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import unnamed.BundlePlatform;
import unnamed.EventHandler;
import unnamed.EventResult;
import unnamed.WebViewParams;

public class MonitorWebViewClientFilter implements EventHandler {

    public static final String MONITOR_POINT_NAME = "Load";
    public static final String PAGE_NAME = "WebView";
    private static final String SEPARATOR = "$$";


    public void onPageFinished(c view, String url) {
        BundlePlatform.getService(TraceApi.class).updateSessionProperty(PAGE_NAME, MONITOR_POINT_NAME);
    }

    public void onReceivedError(c view, int errorCode, String description, String failingUrl) {
        if(failingUrl == null) {
            failingUrl = "";
        }
        int urlPathSeparate = failingUrl.indexOf('?');
        String errorHeader = (urlPathSeparate > 0 ? failingUrl.substring(0, urlPathSeparate) : failingUrl);

        BundlePlatform.getService(TraceApi.class).recordFailure(PAGE_NAME, MONITOR_POINT_NAME, errorHeader, String.valueOf(errorCode), description);
    }

    @Override
    public EventResult onEvent(int eventId, WebViewParams webViewParams, Object... args) {
        // 1002: page finished, 1005: received error
        if(eventId == 1002) {
            onPageFinished(webViewParams.webView, webViewParams.url);
        } else if(eventId == 1005) {
            // args[0] must be an Integer error code and args[1] a String description, or the casts
            // throw. The URL comes from the params, not from args.
            onReceivedError(webViewParams.webView, (Integer)args[0], (String)args[1], webViewParams.url);
        }

        // Every event returns null.
        return null;
    }
}
