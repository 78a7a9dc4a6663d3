/*
 * Switches the loading screen to the error state: the loading view is hidden first if it is
 * showing, the load proxy then shows the error for a new app wrapper, and the controller's status
 * is set to ERROR last.
 */
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;

class ShowErrorTask implements Runnable {

    final TriverLoadingController controller;
    final ErrorPageAppInfo error;

    ShowErrorTask(TriverLoadingController controller, ErrorPageAppInfo error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        if (controller.loadProxy.isShowLoading(controller.loadingView)) {
            controller.loadProxy.hideAppLoading(controller.loadingView);
        }
        controller.loadProxy.onAppLoadError(controller.loadingView, new TriverAppWrapper(controller.app), error);

        controller.status = SplashView.Status.ERROR;
    }
}
