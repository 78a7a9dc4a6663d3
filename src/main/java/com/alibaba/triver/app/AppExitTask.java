/*
 * Runnable that exits an App when run, holding it only weakly so a pending task does not keep the
 * App alive.
 */
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.App;

import java.lang.ref.WeakReference;

public class AppExitTask implements Runnable {

    private WeakReference<App> appRef;

    public AppExitTask(App app) {
        if (app != null) {
            appRef = new WeakReference<>(app);
        }
    }

    @Override
    public void run() {
        if (appRef != null && appRef.get() != null) {
            appRef.get().exit();
        }
    }
}
