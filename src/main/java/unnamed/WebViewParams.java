/*
 * Holds the webView, url and context values together; neither constructor sets context, so callers
 * assign that field directly.
 */
package unnamed;

import android.content.Context;

public class WebViewParams {
    public android.taobao.windvane.webview.c webView;
    public String url;
    public Context context;

    public WebViewParams(android.taobao.windvane.webview.c webview, String url) {
        this.webView = null;
        this.url = null;
        this.context = null;

        this.webView = webview;
        this.url = url;
    }

    public WebViewParams() {
        this.webView = null;
        this.url = null;
        this.context = null;
    }
}
