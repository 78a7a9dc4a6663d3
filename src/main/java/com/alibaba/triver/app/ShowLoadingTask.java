/*
 * Runnable that shows the controller's loading view, filled with app info the controller builds
 * from the given entry info.
 */
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.EntryInfo;

class ShowLoadingTask implements Runnable {
    final TriverLoadingController controller;
    final EntryInfo entryInfo;

    ShowLoadingTask(TriverLoadingController controller, EntryInfo entryInfo) {
        this.controller = controller;
        this.entryInfo = entryInfo;
    }

    @Override
    public void run() {
        controller.loadProxy.showAppLoading(controller.loadingView, controller.buildAppInfo(entryInfo));
    }
}
