// Stand-in for the hybrid container's web view client: the kernel client the container's pages
// extend, made with the page's context.
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {
    protected final Context mContext;

    public WVUCWebViewClient(Context context) {
        this.mContext = context;
    }
}
