/*
 * Runnable that pushes updated app load info into the controller's loading view through its load
 * proxy.
 */
package com.alibaba.triver.app;

import com.alibaba.triver.kit.api.model.AppLoadInfo;

class UpdateAppInfoTask implements Runnable {
    final TriverLoadingController controller;
    final AppLoadInfo appInfo;

    UpdateAppInfoTask(TriverLoadingController controller, AppLoadInfo appInfo) {
        this.controller = controller;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        controller.loadProxy.updateAppInfo(controller.loadingView, appInfo);
    }
}
