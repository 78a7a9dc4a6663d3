package com.alibaba.triver.extensions;

import android.os.Handler;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * Runs on the app's "triver-vmsize-" thread: while the app is running it notes the memory the VM
 * uses and comes back 5 s later; once the app has exited it stops its thread.
 */
class AppStartTask implements Runnable {
    final AppLifecycleExtension extension;
    final App app;
    final Handler handler;

    AppStartTask(AppLifecycleExtension extension, App app, Handler handler) {
        this.extension = extension;
        this.app = app;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!Boolean.TRUE.equals(extension.runningApps.get(app.getAppId()))) {
            handler.getLooper().quit();
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        RVLogger.d(RVLogger.makeLogTag("appLifecycle"), "vm size appId:" + app.getAppId() + " used:"
                + (runtime.totalMemory() - runtime.freeMemory()));
        handler.postDelayed(this, 5000);
    }
}
