package com.alibaba.triver.container;

import android.content.Context;

/**
 * Ends the process an AR app waits for, so the AR slot can be reused.
 */
class ProcessInitTask implements Runnable {
    final AppProcessManager manager;
    final Context context;

    ProcessInitTask(AppProcessManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // The task only defers this call to whichever thread runs it.
        manager.killForArProcess(context);
    }
}
