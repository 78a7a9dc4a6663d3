// Stand-in for the hybrid WebView container's web view contract, as plugins see the page they serve.
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView extends c {
    Context getContext();

    String getUrl();

    void loadUrl(String url);
}
