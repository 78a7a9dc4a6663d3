/*
 * Runnable that hands one received text message to the wrapper's handleResponse, so handler
 * dispatch runs on an executor thread rather than the socket callback.
 */
package com.alibaba.ariver.tools.connect;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class MessageDispatchTask implements Runnable {
    final WebSocketEventHandler owner;
    final String message;

    MessageDispatchTask(WebSocketEventHandler owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        RVLogger.d("RVTools_WebSocketWrapper", "handle message in executor, msg=" + message);
        owner.wrapper.handleResponse(message);
    }
}
