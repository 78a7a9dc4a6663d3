/*
 * Sends outgoing messages on its own HandlerThread, started in the constructor. Each dispatch
 * wraps the message in a DispatchTask and posts it with an optional delay, and quit stops the
 * thread's looper.
 */
package com.alibaba.ariver.tools.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.message.PooledMessage;

class RequestDispatcher {

    private static final String TAG = "RVTools_dispatcher";
    private HandlerThread thread;

    /**
     * Package-visible so DispatchTask can send through it.
     */
    WebSocketWrapper webSocketWrapper;
    private Handler handler;

    RequestDispatcher(WebSocketWrapper webSocketWrapper) {
        thread = new HandlerThread("RequestDispatcher");
        thread.start();
        this.webSocketWrapper = webSocketWrapper;
        this.handler = new Handler(thread.getLooper());
    }

    void dispatch(PooledMessage request) {
        dispatchDelayed(request, 0);
    }

    void dispatchDelayed(PooledMessage request, long delayInMs) {
        // A null message fails at once on the caller's thread; once the thread has stopped,
        // messages are logged and dropped instead of being posted.
        if (request == null) {
            throw new NullPointerException("request is null");
        }
        if (thread == null || !thread.isAlive()) {
            RVLogger.e(TAG, "HandlerThread was died");
            return;
        }
        handler.postDelayed(new DispatchTask(this, request), delayInMs);
    }

    void quit() {
        thread.quit();
        thread.quit();
    }
}
