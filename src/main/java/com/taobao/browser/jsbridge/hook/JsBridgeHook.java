package com.taobao.browser.jsbridge.hook;

/**
 * Installed once when the H5 container bundle starts.
 */
public enum JsBridgeHook {
    INSTANCE;

    private boolean hooked;

    public void hook() {
        // Calling hook again only sets the flag again.
        hooked = true;
    }
}
