/*
 * Splits a bridge URL into plugin, callback token, action and query, and passes them to
 * WVPluginManager.call with a callback context built from the same parts. isCunJsbridge only
 * checks the scheme prefix. jsBridgeExecute does nothing when the view is not an IWVWebView or
 * when the URL lacks an authority or an action.
 */
package com.taobao.browser.cunJsbridge;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;

import com.uc.webview.export.WebView;

/**
 * Runs the bridge calls a page makes through its URL, {@code hybrid://Plugin:callbackId/action?params},
 * on the page's registered plugins.
 */
public class CunJsBridgeManager {

    private static final CunJsBridgeManager INSTANCE = new CunJsBridgeManager();

    public static CunJsBridgeManager getInstance() {
        return INSTANCE;
    }

    public boolean isCunJsbridge(String url) {
        return url != null && url.startsWith("hybrid://");
    }

    public void jsBridgeExecute(WebView view, Context context, String url) {
        if (!(view instanceof IWVWebView)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        String path = uri.getPath();
        // A path shorter than two characters is empty or just "/", so it names no action.
        if (authority == null || path == null || path.length() < 2) {
            return;
        }
        int colon = authority.indexOf(':');
        String plugin = colon < 0 ? authority : authority.substring(0, colon);
        String token = colon < 0 ? null : authority.substring(colon + 1);
        IWVWebView page = (IWVWebView) view;
        WVPluginManager.call(page, plugin, path.substring(1), uri.getQuery(),
                new WVCallBackContext(page, token, plugin, path.substring(1)));
    }
}
