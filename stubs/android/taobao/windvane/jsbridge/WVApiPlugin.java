// Stands in for the hybrid container's bridge plugin base (android.taobao.windvane.jsbridge.WVApiPlugin).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView, Object extra) {
        mContext = context;
        mWebView = webView;
    }

    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
