/*
 * Runs on the main thread when the guide response is null or its actionType is not "1", and sets
 * up the refresh button with the saved showReload flag.
 */
package com.alibaba.triver.kit.widget.action;

class ShowRefreshButtonTask implements Runnable {
    final ErrorGuideCallback parent;

    ShowRefreshButtonTask(ErrorGuideCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.page.showRefreshButton(parent.refresh);
    }
}
