package com.taobao.browser.listener;

import unnamed.EventHandler;
import unnamed.EventResult;
import unnamed.WebViewParams;

/**
 * Listens to the web container's events while the bridge plugins are registered; it takes none of them.
 */
public class JsEventListener implements EventHandler {
    @Override
    public EventResult onEvent(int eventId, WebViewParams params, Object... args) {
        // Returns null for every event id, so this listener gives no result.
        return null;
    }
}
