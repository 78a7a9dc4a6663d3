package com.taobao.browser.listener;

/**
 * Told of network changes of the browser page it was added to (message 1127): -1 none, 0 wifi, else mobile.
 */
public interface NetworkStatusListener {
    /**
     * Any value other than -1 and 0 means a mobile network.
     */
    void onNetworkChanged(int networkState);
}
