/*
 * Runnable that closes the App's splash view; TriverAppContext schedules it as a 3000 ms splash
 * timeout.
 */
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.ui.loading.SplashView;

class SplashExitTask implements Runnable {
    TriverAppContext appContext;

    SplashExitTask(TriverAppContext context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        // Each link (App, its app context, splash view) is null-checked, so a torn-down app makes
        // this a no-op.
        if (appContext.getApp() != null) {
            SplashView splashView = null;
            if (appContext.getApp().getAppContext() != null) {
                splashView = appContext.getApp().getAppContext().getSplashView();
            }
            if (splashView != null) {
                splashView.exit(null);
            }
        }
    }
}
