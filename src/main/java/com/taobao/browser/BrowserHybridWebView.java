package com.taobao.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

import com.taobao.browser.enumeration.ViewLayerType;
import com.taobao.browser.urlFilter.BrowserUrlFilter;

/**
 * The web view of the browser page: it asks the page's URL filter before loading a URL, and holds the
 * page's handler, which plugins and filters post page messages to.
 */
public class BrowserHybridWebView extends WVUCWebView {
    /**
     * Plugins and filters post page messages to this handler. It stays null until setOutHandler is
     * called.
     */
    private Handler outHandler;
    private BrowserUrlFilter filter;
    private boolean safeFormatData = true;
    private boolean backIntercept;
    String dataOnActive;

    public BrowserHybridWebView(Context context) {
        super(context);
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutHandler(Handler handler) {
        outHandler = handler;
    }

    public Handler getOutHandler() {
        return outHandler;
    }

    public void setFilter(BrowserUrlFilter filter) {
        this.filter = filter;
    }

    /** Loads url unless the page's URL filter takes it. */
    @Override
    public void loadUrl(String url) {
        // javascript: URLs never reach the filter, so scripts always run. A null url skips the
        // filter and goes straight to super.
        if (filter != null && url != null && !url.startsWith("javascript:") && filter.filtrate(url)) {
            return;
        }
        super.loadUrl(url);
    }

    /** Loads url without asking the filter. */
    public void superLoadUrl(String url) {
        // showDialog calls this after the user confirms, so the filter does not see the URL a
        // second time.
        super.loadUrl(url);
    }

    /** Whether form data the user typed is saved (SAVE_FORMAT_DATA). */
    public void setSafeFormatData(boolean safeFormatData) {
        this.safeFormatData = safeFormatData;
        // The field and the WebView setting are kept in step.
        getSettings().setSaveFormData(safeFormatData);
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    /** Steps back in the page history; false when there is none. While the page intercepts back, it does not step. */
    @Override
    public boolean back() {
        // While intercepting, back always reports true and the page gets WV.Event.Key.Back instead
        // of a history step.
        if (backIntercept) {
            getWVCallBackContext().fireEvent("WV.Event.Key.Back", "{}");
            return true;
        }
        return super.back();
    }

    /** Set by CUNBase.setDisappearIntercept: the page handles back itself. */
    public void setBackIntercept(boolean backIntercept) {
        this.backIntercept = backIntercept;
    }

    /** The data another screen returned to the page (request 7000). */
    public void setDataOnActive(String data) {
        dataOnActive = data;
    }

    /** The page URL's "webviewMode" (hardware, software, none) sets how the page is rendered. */
    public void setWebviewMode(String url) {
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto: have no query parameters, so they are skipped. A null type
        // leaves the layer type as it is.
        ViewLayerType type = uri.isHierarchical() ? ViewLayerType.getViewLayerType(uri.getQueryParameter("webviewMode")) : null;
        if (type != null) {
            setLayerType(type.getLayerTypeFlag(), null);
        }
    }

    /** Asks before an unchecked URL loads in the page; confirming loads it. */
    public void showDialog(final String url, boolean cancelable) {
        // Cancel only closes the dialog, and nothing loads.
        new AlertDialog.Builder(getContext())
                .setTitle("即将打开外部页面")
                .setMessage(url)
                .setCancelable(cancelable)
                .setPositiveButton("继续访问", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        superLoadUrl(url);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
