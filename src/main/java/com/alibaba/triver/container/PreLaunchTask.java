package com.alibaba.triver.container;

import android.content.Context;

/**
 * Starts the service of the next free process slot ahead of use.
 */
class PreLaunchTask implements Runnable {
    final AppProcessManager manager;
    final Context context;

    PreLaunchTask(AppProcessManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // The next slot is looked up when the task runs, not when it is posted.
        manager.preLaunchService(context, manager.getNextLaunchInfo());
    }
}
