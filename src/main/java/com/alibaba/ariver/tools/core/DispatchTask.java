/*
 * Runnable that RequestDispatcher posts to its own thread to send one message, as JSON, through
 * the dispatcher's WebSocketWrapper.
 */
package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.PooledMessage;

class DispatchTask implements Runnable {
    final RequestDispatcher dispatcher;
    final PooledMessage request;

     DispatchTask(RequestDispatcher dispatcher, PooledMessage request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        // Send errors are only logged; the finally block recycles the message whether or not
        // sending worked, so callers must not use it after dispatching.
        try {
            dispatcher.webSocketWrapper.sendMessage(request.toJsonString());
        } catch (Throwable t) {
            RVLogger.e("RVTools_dispatcher", "send message error", t);
        } finally {
            request.recycle();
        }
    }
}
