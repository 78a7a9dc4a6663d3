/*
 * Pauses the worker's plugins and also its JS timer, unless the worker keeps the timer running.
 */
package com.alibaba.ariver.v8worker;

/**
 * Task for pause.
 *
 */
class PauseTask implements Runnable {

    final V8Worker worker;

    PauseTask(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        // This checks the runtime's own release flag, not the worker's.
        if (worker.mV8Runtime.isReleased()) {
            return;
        }
        if (!worker.mKeepTimer) {
            worker.mJsTimer.pause();
        }
        worker.mV8Plugins.pause();
    }
}
