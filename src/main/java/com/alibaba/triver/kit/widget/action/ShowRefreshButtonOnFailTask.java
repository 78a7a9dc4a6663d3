/*
 * Runs on the main thread after the error-guide request fails, and sets up the refresh button with
 * the saved showReload flag.
 */
package com.alibaba.triver.kit.widget.action;

class ShowRefreshButtonOnFailTask implements Runnable {

    final ErrorGuideCallback parent;

    ShowRefreshButtonOnFailTask(ErrorGuideCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.page.showRefreshButton(parent.refresh);
    }
}
