/*
 * A Runnable that EventCenter posts to its background handler to deliver one event to one
 * subscriber on the background thread.
 */
package com.alibaba.triver.kit.api.event;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

final class BackgroundTask implements Runnable {
    final EventSubscriber subscriber;
    final Event event;
    BackgroundTask(EventSubscriber subscriber, Event e) {
        this.subscriber = subscriber;
        this.event = e;
    }
    @Override
    public void run() {
        // Exceptions are caught and logged as warnings so that one failing subscriber cannot end
        // the background thread's loop. The boolean returned by onEvent is ignored.
        try {
            subscriber.onEvent(event);
        } catch (Exception ex) {
            RVLogger.w(Log.getStackTraceString(ex));
        }
    }
}
