/*
 * Same flow as the fixed-page downgrade but with a caller-supplied URL: the app's DowngradePoint
 * extension opens it, then ExitLaterUrlTask exits the app 500 ms later through the handler.
 */
package com.alibaba.triver.app;

import android.os.Handler;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;

class DowngradeWithUrlTask implements Runnable {
    final TriverLoadingController controller;
    final String url;
    final Handler handler;

    DowngradeWithUrlTask(TriverLoadingController controller, String url, Handler handler) {
        this.controller = controller;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        ExtensionPoint.as(TriverLoadingController.DowngradePoint.class).node(controller.app).create().downgradeTo(url);

        handler.postDelayed(new ExitLaterUrlTask(this), 500);
    }
}
