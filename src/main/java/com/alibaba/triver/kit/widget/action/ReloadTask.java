/*
 * Posted by OpenUrlAndReloadListener with a one-second delay; restarts the app of the error page's
 * host.
 */
package com.alibaba.triver.kit.widget.action;

class ReloadTask implements Runnable {

    final OpenUrlAndReloadListener parent;

    ReloadTask(OpenUrlAndReloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.page.host.getAppWrapper().restartApp();
    }
}
