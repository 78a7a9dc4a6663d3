/*
 * Checks the signature of pages loaded from three fixed URL prefixes. On a request-intercept event
 * it fetches the same URL again on a background task and verifies the body against the response's
 * x-filesign header. A mismatch is logged and recorded as a trace failure. The request itself is
 * never changed: shouldInterceptRequest returns null on every path, so the WebView loads normally
 * while the check runs alongside.
 */
package com.taobao.browser.filter;

import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.h;
import android.taobao.windvane.util.g;
import android.taobao.windvane.util.s;
import android.taobao.windvane.webview.c;
import android.util.Base64;
import android.webkit.WebResourceResponse;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import unnamed.BundlePlatform;
import unnamed.EnvNameResolver;
import unnamed.EventHandler;
import unnamed.EventResult;
import unnamed.TaskExecutor;
import unnamed.WebViewParams;

public class SecurityWebViewClientFilter implements EventHandler {

    private final String TAG = "SecurityWebViewClientFilter";
    @Override
    public EventResult onEvent(int eventId, WebViewParams webViewParams, Object... args) {
        // 1004: intercept request
        if(eventId == 1004) {
            shouldInterceptRequest(webViewParams.webView, webViewParams.url);
        }

        return null;
    }

    public WebResourceResponse shouldInterceptRequest(c webView, final String url) {
        // The prefixes are compared against the lowercased URL, so case in the scheme or host does
        // not matter. Only http URLs can match.
        if (url.toLowerCase().startsWith("http://h5.m.mall.example/s/")
                || url.toLowerCase().startsWith("http://h5.waptest.mall.example/s/")
                || url.toLowerCase().startsWith("http://aheron.cdn.example/")) {
            // The fetch runs on TaskExecutor rather than the calling thread, so the intercept call
            // returns at once.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final h delegateResp = new HttpConnector().a(url);
                    // Verification runs only when a() on the response is true. Otherwise nothing
                    // is logged or recorded.
                    if (delegateResp.a()) {
                        byte[] sourceData = g.d(delegateResp.d());
                        // The body from d(), after g.d, is Base64-encoded and trimmed, then
                        // checked with the x-filesign header under the name "h5filesign1".
                        String sourceCheckString = Base64.encodeToString(sourceData, Base64.DEFAULT).trim();
                        String fileSign = delegateResp.c().get("x-filesign");
                        if (BundlePlatform.getService(EnvNameResolver.class).verifySignature(fileSign, sourceCheckString, "h5filesign1")) {
                            s.b(TAG, "security check success: " + url);
                        } else {
                            s.b(TAG, "security check fail: " + url);
                            // A failed check is recorded under page "Webview" with this class's
                            // tag, the URL and code "15304".
                            BundlePlatform.getService(TraceApi.class).recordFailure(
                                    "Webview", TAG, url, "15304", "");
                        }
                    }
                }
            });
        }

        return null;
    }

    public int getPriority() {
        return 0;
    }
}
