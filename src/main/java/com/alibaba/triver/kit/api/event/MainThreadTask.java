/*
 * A Runnable that EventCenter posts to the main-thread handler to deliver one event to one
 * subscriber on the UI thread.
 */
package com.alibaba.triver.kit.api.event;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

final class MainThreadTask implements Runnable {
    final EventSubscriber subscriber;
    final Event event;
    MainThreadTask(EventSubscriber subscriber, Event e) {
        this.subscriber = subscriber;
        this.event = e;
    }

    @Override
    public void run() {
        // Exceptions are caught and logged as warnings so that a failing subscriber does not throw
        // out of the main looper. The boolean returned by onEvent is ignored.
        try {
            subscriber.onEvent(event);
        } catch (Exception ex) {
            RVLogger.w(Log.getStackTraceString(ex));
        }
    }
}
