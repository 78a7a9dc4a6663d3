// Stand-in for the hybrid WebView container's JS-bridge plugin base: the host makes one per page and calls
// execute(action, params, callback) for each bridge call.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public void initialize(Context context, IWVWebView webView, Object extra) {
        initialize(context, webView);
    }

    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
