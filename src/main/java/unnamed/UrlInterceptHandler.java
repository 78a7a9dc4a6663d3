package unnamed;

import android.content.Context;

/**
 * Looks at a URL a web page is about to load; true means the handler took it and the page must not
 * load it.
 */
public interface UrlInterceptHandler {
    /**
     * False lets the web view go on and load url as usual.
     */
    boolean interceptUrl(Context context, android.taobao.windvane.webview.c webView, String url);

    boolean onBackPressed(boolean b);

    void onPageDetached();

    boolean isEnabled();
}
