/*
 * Idle-queue hook that pumps the worker's V8 message loop while the worker is not released.
 */
package com.alibaba.ariver.v8worker;

import android.os.MessageQueue;

/**
 * Idle handler for pump message.
 *
 */
class IdleMessagePumpHandler implements MessageQueue.IdleHandler {

    final V8Worker worker;

    IdleMessagePumpHandler(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public boolean queueIdle() {
        if (!worker.isReleased()) {
            worker.mV8Runtime.pumpMessageLoop(true);
        }
        // Returning true keeps the handler registered, so it also runs in later idle periods, even
        // after release.
        return true;
    }
}
