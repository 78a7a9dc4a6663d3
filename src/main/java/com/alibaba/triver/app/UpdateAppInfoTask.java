package com.alibaba.triver.app;

import com.alibaba.triver.kit.api.model.AppInfo2;

/**
 * Passes new app info to the loading view on the controller's activity.
 */
class UpdateAppInfoTask implements Runnable {
    final TriverLoadingController controller;
    final AppInfo2 appInfo;

    UpdateAppInfoTask(TriverLoadingController controller, AppInfo2 appInfo) {
        this.controller = controller;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        controller.loadingView.updateAppInfo(controller.activity, appInfo);
    }
}
