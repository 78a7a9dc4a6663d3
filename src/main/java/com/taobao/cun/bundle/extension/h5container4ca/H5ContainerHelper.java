package com.taobao.cun.bundle.extension.h5container4ca;

import android.app.Activity;

import com.taobao.browser.BrowserHybridWebView;

/**
 * Used when a page reaches a sign-in URL: the page listens for the sign-in outcome (LoginMessageHandler)
 * so it can go on, or step back, once the user signed in or gave up.
 */
public class H5ContainerHelper {

    /** The sign-in page URL, which may carry where to go after sign-in. */
    public static class Params extends LoginMessageHandler.LoginCallbackInfo {
    }

    public static void handle(Activity activity, BrowserHybridWebView webView, Params params) {
        // The listener is tied to this activity and web view; params carry where to go after
        // sign-in.
        LoginMessageHandler.register(activity, webView, params);
    }
}
