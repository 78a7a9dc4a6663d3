/*
 * Lets a web page ask the hosting BrowserActivity to close, optionally passing a result string
 * back. nativeBack posts message 1105, with the string in a Bundle under RESULT, to the handler
 * taken from BrowserActivity in initialize. The static handler rebroadcasts that string within the
 * app's own package and then finishes the activity. onDestroy deactivates and drops the handler so
 * nothing more is posted.
 */
package com.taobao.browser.jsbridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.taobao.browser.BrowserActivity;
import com.taobao.browser.BrowserHybridWebView;
import com.taobao.browser.internal.IBrowserMessageHandler;
import com.taobao.cun.util.ReleasableHandler;
import com.taobao.cun.util.StringUtils;

import android.app.Activity;
import android.content.Intent;

import unnamed.ActionBinding;

public class CunNative extends CunAbstractPlugin {

    /**
     * Set only when the context is a BrowserActivity. While it is null, nativeBack answers with an
     * error.
     */
    Handler mHandler;

    public static final String RESULT = "result";

    /**
     * The result is broadcast only when the message carries a non-null RESULT string. The activity
     * is finished in every case, and the method always reports the message as handled.
     */
    public static IBrowserMessageHandler handler = new IBrowserMessageHandler() {

        @Override
        public boolean handleMessage(Activity activity, BrowserHybridWebView webView, Message msg) {
            Bundle data = msg.getData();
            if (data != null) {
                String result = data.getString(RESULT);
                if (result != null) {
                    String broadcastAction = "Broadcast_Activity";
                    Intent intent = new Intent();
                    intent.setAction(broadcastAction);
                    intent.putExtra(RESULT,result);
                    // Restricting the broadcast to this app's package means receivers in other
                    // apps do not get the result.
                    intent.setPackage(activity.getPackageName());
                    activity.getApplicationContext().sendBroadcast(intent);
                }
            }
            activity.finish();
            return true;
        }
    };

    @Override
    public void initialize(Context context, IWVWebView webView, Object extra) {
        super.initialize(context, webView, extra);
        if (this.mContext instanceof BrowserActivity) {
            mHandler = ((BrowserActivity) mContext).getHandler();
        }
    }

    @ActionBinding(name = "WVNative")
    public void nativeBack(final String param, final WVCallBackContext callBackContext) {
        if (mHandler != null) {
            if (StringUtils.isBlank(param)) {
                // With a blank param, the message carries no data bundle, so no result is
                // broadcast.
                mHandler.sendEmptyMessage(1105);
            } else {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(RESULT, param);
                msg.what = 1105;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
            callBackContext.success();
        } else {
            callBackContext.error();
        }
    }

    @Override
    public void onDestroy() {
        // Deactivating before the reference is cleared stops a releasable handler from acting on
        // messages after the plugin is destroyed.
        if (mHandler instanceof ReleasableHandler) {
            ((ReleasableHandler)mHandler).deactivate();
        }
        mHandler = null;

        super.onDestroy();
    }
}
