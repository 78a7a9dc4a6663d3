/*
 * Runs after a fixed-page downgrade and exits the controller's app, skipping the call if the app
 * field is null by then.
 */
package com.alibaba.triver.app;

class ExitLaterTask implements Runnable{

    final DowngradeAndExitTask downgradeTask;

    ExitLaterTask(DowngradeAndExitTask downgradeTask) {
        this.downgradeTask = downgradeTask;
    }

    @Override
    public void run() {
        if (null != downgradeTask.controller.app) {
            downgradeTask.controller.app.exit();
        }
    }
}
