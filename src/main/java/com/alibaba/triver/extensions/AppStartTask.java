package com.alibaba.triver.extensions;

import android.os.Handler;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * While the app runs, records the memory the VM uses (in KB) for the app's performance data every
 * five seconds, on the app's own thread.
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
        Boolean running = extension.runningApps.get(app.getAppId());
        // Null or false ends the loop: once the app is no longer marked running, the task stops
        // reposting itself.
        if (running == null || !running) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        // Heap in use, e.g. 48 MB total minus 16 MB free gives 32768 KB; integer division drops
        // any remainder.
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        RVProxy.get(ITriverMonitorProxy.class).addData2Performance(app, "vmSize", String.valueOf(usedKb));
        handler.postDelayed(this, 5000);
    }
}
