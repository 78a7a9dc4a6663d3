/*
 * Keeps a process-wide table from request codes to message handlers and routes each message to the
 * handler stored under its code. Each instance also holds its own list of network-status listeners
 * and passes status changes to them in the order they were added.
 */
package com.taobao.browser;

import android.app.Activity;
import android.os.Message;

import com.taobao.browser.internal.IBrowserMessageHandler;
import com.taobao.browser.listener.NetworkStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.RuntimeConfig;

class BrowserController {
    /**
     * Static, so every instance and every caller shares one handler per id.
     */
    private static HashMap<Integer, IBrowserMessageHandler> handlers = new HashMap<>();
    private List<NetworkStatusListener> networkStatusListeners = new ArrayList<NetworkStatusListener>();

    public static void registerMessageHandler(int id, IBrowserMessageHandler handler) {
        // put replaces the old handler before the check, so in a debug run the exception comes
        // after the new handler is already stored.
        IBrowserMessageHandler old = handlers.put(id, handler);
        if (old != null) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new RuntimeException("register the same id handler!");
            }
        }
    }

    public static void unregisterMessageHandler(int id){
        handlers.remove(id);
    }

    public static boolean handleMessage(Activity activity, BrowserHybridWebView webView, Message msg, int requestCode) {
        // When no handler is stored under requestCode this returns false, so the caller can fall
        // back to its own handling.
        IBrowserMessageHandler handler = handlers.get(requestCode);
        if (handler != null) {
            return handler.handleMessage(activity, webView, msg);
        }

        return false;
    }


    public void addListener(Object listener){
        if (listener instanceof NetworkStatusListener) {
            // The contains check keeps each listener at most once; objects that are not
            // NetworkStatusListener are ignored.
            if (!networkStatusListeners.contains(listener)) {
                networkStatusListeners.add((NetworkStatusListener) listener);
            }
        }
    }

    public void removeListener(Object listener){
        if (listener instanceof NetworkStatusListener) {
            networkStatusListeners.remove(listener);
        }
    }

    public void notifyNetworkStatusChanged(int status) {
        // Listeners must not add or remove listeners from inside onNetworkChanged, because
        // changing the ArrayList during this loop throws ConcurrentModificationException.
        for(NetworkStatusListener l : networkStatusListeners) {
            l.onNetworkChanged(status);
        }
    }
}
