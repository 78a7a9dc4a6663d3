/*
 * Forwards strings that the page sends through setInfo to BrowserActivity's handler as messages
 * with what 1119. The handler is taken in initialize only when the context is a BrowserActivity.
 * onDestroy deactivates it if it is releasable and drops the reference, after which setInfo
 * messages are dropped.
 */
package com.taobao.browser.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.s;
import android.taobao.windvane.webview.IWVWebView;

import com.taobao.browser.BrowserActivity;
import com.taobao.cun.util.ReleasableHandler;

import unnamed.ActionBinding;

/**
 * Forwards data set by the page to the BrowserActivity handler.
 */
public class BuyBridge extends CunAbstractPlugin {

    private Handler mHandler;

    @Override
    public void initialize(Context context, IWVWebView webView, Object o) {
        super.initialize(context, webView, o);
        if (mContext instanceof BrowserActivity) {
            // Other contexts leave the handler null.
            mHandler = ((BrowserActivity) mContext).getHandler();
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler instanceof ReleasableHandler) {
            ((ReleasableHandler) mHandler).deactivate();
        }
        mHandler = null;
        super.onDestroy();

    }
    @ActionBinding(name = "BuyBridgeComponent")
    public void setInfo(String params, WVCallBackContext callback) {
        s.b("lx", "data=" + params);
        Message msg = Message.obtain();
        // The receiving handler must dispatch on what 1119, with the raw params string as obj.
        msg.what = 1119;
        msg.obj = params;
        // With no handler the message is dropped. The callback is not invoked in either case.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void destroy(){}
}
