package com.alibaba.triver.container;

/**
 * Tries again to start the clean thread, which needs the main process and an environment.
 */
class AppRefreshTask implements Runnable {
    final AppProcessManager manager;

    AppRefreshTask(AppProcessManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // startCleanThread checks again for the main process and the environment.
        manager.startCleanThread();
    }
}
