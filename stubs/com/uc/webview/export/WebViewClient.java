// Stand-in for the UC web kernel's WebViewClient, on the platform one: the platform's page events of a
// kernel WebView reach the kernel-typed methods, which subclasses override. A page that starts loading first
// gets the script of the web view's extension.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;

public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (view instanceof WebView) {
            ((WebView) view).getUCExtension().injectInto(view);
            onPageStarted((WebView) view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) onPageFinished((WebView) view, url);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        if (view instanceof WebView) onLoadResource((WebView) view, url);
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        return view instanceof WebView ? shouldInterceptRequest((WebView) view, url) : null;
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof WebView) onReceivedError((WebView) view, errorCode, description, failingUrl);
    }

    @Override
    public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        if (view instanceof WebView) onFormResubmission((WebView) view, dontResend, resend);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
        if (!(view instanceof WebView)) {
            handler.cancel();
            return;
        }
        // The override must answer before it returns, because the answer is read right after the
        // call. A handler that is kept and answered later, as the platform and kernel handlers
        // allow, has no effect here, and the load is cancelled.
        SslErrorHandler answer = new SslErrorHandler();
        onReceivedSslError((WebView) view, answer, error);
        if (Boolean.TRUE.equals(answer.proceeded)) handler.proceed();
        else handler.cancel();
    }
}
