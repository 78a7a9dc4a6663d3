package com.taobao.browser.internal;

import android.app.Activity;
import android.os.Message;

import com.taobao.browser.BrowserHybridWebView;

/**
 * Handles a browser page message whose code the page itself does not know; registered by code through
 * BrowserFacade.registerMessageHandler.
 */
public interface IBrowserMessageHandler {
    /**
     * Returns true when msg was handled. webView is the page that sent it.
     */
    boolean handleMessage(Activity activity, BrowserHybridWebView webView, Message msg);
}
