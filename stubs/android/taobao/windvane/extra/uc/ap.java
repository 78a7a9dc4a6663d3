// Stand-in for the hybrid WebView container's page client (the SDK build names it extra.uc.ap): before a
// page loads a URL it asks the URL intercept handlers registered with the app (unnamed.ListenerRegistry);
// one that takes the URL keeps it out of the page. It tells the web view's loading and error views of the
// page's load stages.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.webview.c;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import unnamed.ListenerRegistry;
import unnamed.UrlInterceptHandler;

public class ap extends WebViewClient {
    protected Context mContext;

    public ap(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (UrlInterceptHandler handler : ListenerRegistry.getUrlInterceptHandlers()) {
            if (handler.isEnabled() && handler.interceptUrl(view.getContext(), view instanceof c ? (c) view : null, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().onPageFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().onReceivedError();
        }
    }
}
