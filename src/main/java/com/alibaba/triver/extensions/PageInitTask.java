package com.alibaba.triver.extensions;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * Run on the main thread 2000 ms after a page was initialised; it notes the current page then.
 */
class PageInitTask implements Runnable {
    final AppLifecycleExtension extension;

    PageInitTask(AppLifecycleExtension extension) {
        this.extension = extension;
    }

    @Override
    public void run() {
        RVLogger.d(RVLogger.makeLogTag("appLifecycle"), "page after init: " + AppLifecycleExtension.getCurrentPage());
    }
}
