// Stand-in for the hybrid WebView container's web view contract, as plugins see the page they serve.
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView extends c {
    Context getContext();

    String getUrl();

    void loadUrl(String url);

    /** Fires a page event with its data; a page without a script receives none. */
    default void fireEvent(String event, String data) {
    }
}
