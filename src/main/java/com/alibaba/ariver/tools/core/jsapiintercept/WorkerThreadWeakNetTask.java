/*
 * Logs that the weak-network test is enabled on a worker thread, then runs the wrapped task
 * synchronously on whichever thread calls run.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class WorkerThreadWeakNetTask implements Runnable {
    final SendToNativeCallbackWrapper wrapper;
    final Runnable task;

    WorkerThreadWeakNetTask(SendToNativeCallbackWrapper wrapper, Runnable task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public void run() {
        RVLogger.d("RVTools_CallbackWrapper", "enable weak net test for on worker thread");
        task.run();
    }
}
