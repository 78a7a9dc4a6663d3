/*
 * Downgrades a loading app to a fixed shop page whose query comes from AppUrlUtils.buildQuery for
 * the controller's app, then posts ExitLaterTask on the same handler to exit the app 500 ms later.
 */
package com.alibaba.triver.app;

import android.os.Handler;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;

import unnamed.AppUrlUtils;

class DowngradeAndExitTask implements Runnable {
    final TriverLoadingController controller;
    final Handler handler;

    DowngradeAndExitTask(TriverLoadingController controller, Handler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    @Override
    public void run() {
        String downgradeUrl = "https://downgrade.example/apps/market/shop/simpleshop.html?" + AppUrlUtils.buildQuery(controller.app);
        ExtensionPoint.as(TriverLoadingController.DowngradePoint.class).node(controller.app).create().downgradeTo(
                downgradeUrl.replace("_ariver_appid", "ariver_appid"));

        handler.postDelayed(new ExitLaterTask(this), 500);
    }
}
