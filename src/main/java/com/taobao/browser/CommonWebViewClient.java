/*
 * A WebView client that lets registered resource filters answer requests and reports page start,
 * finish and errors to the UrlFilter's parent as Message objects. It sends each navigation through
 * the bridge, the UrlFilter and a trust check before the default handling. onLoadResource and
 * onPageFinished share manifestUrl: a loaded URL containing ".manifest" is remembered, and when
 * the page finishes one app-cache metric is recorded and the tracking is reset. Errors other than
 * code -2 are reported to TraceApi. Outside debug runs, untrusted links in a BrowserHybridWebView
 * go to its showDialog instead of loading.
 */
package com.taobao.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.taobao.windvane.extra.uc.ap;
import android.taobao.windvane.util.s;
import android.text.TextUtils;

import com.taobao.browser.cunJsbridge.CunJsBridgeManager;
import com.taobao.browser.urlFilter.UrlFilter;
import com.taobao.browser.urlFilter.UrlResourceFilter;
import com.taobao.browser.urldecorator.CunUrlDecorator;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;

public class CommonWebViewClient extends ap {

    private static final String TAG = "CommonWebViewClient";

    /**
     * May be null, and every use below checks for null first.
     */
    protected UrlFilter filter;
    /**
     * Checked in insertion order by shouldInterceptRequest; the first matching filter that returns
     * a response wins.
     */
    protected List<UrlResourceFilter> urlResourceFilters;
    protected CunUrlDecorator decorator;
    /**
     * Set by onLoadResource and cleared in onPageFinished. A non-empty value means the current
     * page has loaded a manifest URL.
     */
    private String manifestUrl;
    private int downManifestCount = 0;
    private int downResource = 0;

    Context mContext = null;

    private boolean resourceControl = false;

    public CommonWebViewClient(Context context, UrlFilter filter) {
        super(context);
        this.mContext = context;
        this.filter = filter;

        // The list starts empty, so until addUrlResourceFilter is called every request falls
        // through to the superclass.
        urlResourceFilters = new ArrayList();
    }

    public void addUrlResourceFilter(UrlResourceFilter filter) {
        this.urlResourceFilters.add(filter);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Example: filters A and B both match. If A.doFilter returns null, B is tried; if B also
        // returns null, the superclass handles the request.
        for (UrlResourceFilter filter : urlResourceFilters) {
            if (filter.match(url)) {
                WebResourceResponse response = filter.doFilter(url);
                if (null == response) {
                    continue;
                }
                return response;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The mode is set from the URL before the start message is sent and before the superclass
        // runs. A null URL skips this step.
        if (view instanceof BrowserHybridWebView && (url != null)) {
            ((BrowserHybridWebView) view).setWebviewMode(url);
        }

        // Code 400 marks a page start for the filter's parent; onPageFinished sends 401 with the
        // URL as obj.
        Message msg = Message.obtain();
        msg.what = 400;
        if (filter != null) filter.notifyParent(msg);

        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Message msg = Message.obtain();
        msg.obj = url;
        msg.what = 401;

        if (filter != null) filter.notifyParent(msg);

        // Example: a page loads a ".manifest" URL twice, so manifestUrl is set and
        // downManifestCount is 2. On finish, one metric of 1.0 is recorded and both fields are
        // reset, so the next page starts with no manifest.
        if (!TextUtils.isEmpty(manifestUrl)) {
            BundlePlatform.getService(TraceApi.class).recordMetric("Page_Webview", "EventID_H5_APPCACHE", 1.0);
            manifestUrl = null;
            downManifestCount = 0;
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Form data is always posted again, without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // For code -400, the failing URL goes to the system as an ACTION_VIEW intent and the
        // parent gets 401, the same code as a finished page. Every other code is sent as 402, with
        // the code in arg1.
        if (errorCode == -400) {
            Uri uri = Uri.parse(failingUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Context ctx = view.getContext();
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no app can handle the URL, the exception is caught, so the parent is still
            // notified afterwards.
            try {
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                s.e(TAG, "no activity for url: " + e.getMessage());
            }
            Message msg = Message.obtain();
            msg.what = 401;

            if (filter != null) filter.notifyParent(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 402;
            msg.arg1 = errorCode;
            if (filter != null) filter.notifyParent(msg);
        }
        // The superclass still runs for every error, including the -400 case that has already been
        // handed to another app.
        super.onReceivedError(view, errorCode, description, failingUrl);

        if (errorCode != -2) { // -2：没有网络
            BundlePlatform.getService(TraceApi.class).recordFailure("Webview", "EVENT_AVAILABLE", failingUrl, String.valueOf(errorCode), description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        s.b(TAG, "filterUrl: " + url);

        // Order matters here. Bridge URLs are consumed first, then the UrlFilter runs, then the
        // trust check, and only a URL that passes all three reaches the superclass.
        if (view != null && isCunJsBridge(url)) {
            CunJsBridgeManager.getInstance().jsBridgeExecute(view, view.getContext(), url);
            return true;
        }

        try {
            // An exception thrown by the filter also returns true, so the navigation is blocked
            // rather than loaded.
            if (filter != null && filter.filtrate(url)) {
                s.b(TAG, "common url filter, filtrate true");

                return true;
            }
        } catch (Exception e) {
            s.e(TAG, "common url filter error:" + e.getMessage());

            return true;
        }

        // Debug runs skip the trust check. A view that is not a BrowserHybridWebView falls through
        // to default handling even for an untrusted URL.
        if (!BrowserFacade.isTrustedUrl(url) && !RuntimeConfig.isDebugRunning()) {
            s.b(TAG, "check external url: " + url);
            if (view instanceof BrowserHybridWebView) {
                ((BrowserHybridWebView) view).showDialog(url, false);
                return true;
            }
        }

        if (s.a()) {
            s.b(TAG, "taobao all filter false");
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    private boolean isCunJsBridge(String url) {
        return CunJsBridgeManager.getInstance().isCunJsbridge(url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Any URL containing ".manifest" anywhere counts, including in a query string. Other
        // resources are only counted while a manifest URL is held.
        if (url.contains(".manifest")) {
            manifestUrl = url;
            downManifestCount++;
        } else if (!TextUtils.isEmpty(manifestUrl)) {
            downResource++;
        }
        super.onLoadResource(view, url);
    }

    /**
     * Certificate errors are only ignored while a debug build is running;
     * otherwise the default handling applies.
     *
     * @param view    the WebView that received the error
     * @param handler an SslErrorHandler object that will handle the user's response
     * @param error   the SSL error object
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        if (RuntimeConfig.isDebugRunning()) {
            handler.proceed();
            return;
        }
        super.onReceivedSslError(view, handler, error);
    }

    public boolean isResourceControl() {
        return resourceControl;
    }

    public void setResourceControl(boolean resourceControl) {
        this.resourceControl = resourceControl;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
    }

    public interface OnPageChangedListener {
        void onPageChangedStart();

        void onPageChangedFinish();
    }
}
