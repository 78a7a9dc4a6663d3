/*
 * Exits the controller's app after a URL downgrade; a null app at run time is skipped.
 */
package com.alibaba.triver.app;

class ExitLaterUrlTask implements Runnable{
    final DowngradeWithUrlTask task;

    ExitLaterUrlTask(DowngradeWithUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.controller.app) {
            task.controller.app.exit();
        }
    }
}
