/*
 * Resumes the worker's plugins and also its JS timer, unless the worker keeps the timer running; a
 * released worker is skipped.
 */
package com.alibaba.ariver.v8worker;

/**
 * Task for resume.
 *
 */
class ResumeTask implements Runnable {

    final V8Worker worker;

    ResumeTask(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        if (worker.isReleased()) {
            return;
        }
        if (!worker.mKeepTimer) {
            worker.mJsTimer.resume();
        }
        worker.mV8Plugins.resume();
    }
}
