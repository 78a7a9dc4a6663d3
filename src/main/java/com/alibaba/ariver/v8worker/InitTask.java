/*
 * Runnable that calls the worker's doInit and holds no state beyond the worker.
 */
package com.alibaba.ariver.v8worker;

/**
 * Task for init.
 *
 */
class InitTask implements Runnable {

    final V8Worker worker;

    InitTask(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.doInit();
    }
}
