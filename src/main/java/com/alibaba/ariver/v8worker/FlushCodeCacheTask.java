/*
 * Runnable that asks the worker's V8 runtime to flush its code cache, and does nothing once the
 * worker is released.
 */
package com.alibaba.ariver.v8worker;

/**
 * Task for write code cache.
 *
 */
class FlushCodeCacheTask implements Runnable {

    final V8Worker worker;

    FlushCodeCacheTask(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        if (worker.isReleased()) {
            return;
        }
        worker.mV8Runtime.flushCodeCache();
    }
}
