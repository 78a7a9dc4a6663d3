package com.alibaba.ariver.v8worker;

/**
 * Task for inject startup params and push worker.
 *
 */
class InjectStartupTask implements Runnable {

    final V8Worker worker;

    InjectStartupTask(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        // Injects the startup params and pushes the worker in one step.
        worker.doInjectStartupParamsAndPushWorker();
    }
}
