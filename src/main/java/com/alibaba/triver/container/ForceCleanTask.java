package com.alibaba.triver.container;

/**
 * Registers the memory watch once more, without a further retry.
 */
class ForceCleanTask implements Runnable {
    final AppProcessManager manager;

    ForceCleanTask(AppProcessManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // false keeps this registration from scheduling yet another retry.
        manager.registerMemoryWatch(false);
    }
}
