package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * Run on the main thread after a page has exited; it notes the exit.
 */
class PageExitTask implements Runnable {
    final AppLifecycleExtension extension;
    final Page page;

    PageExitTask(AppLifecycleExtension extension, Page page) {
        this.extension = extension;
        this.page = page;
    }

    @Override
    public void run() {
        RVLogger.d(RVLogger.makeLogTag("appLifecycle"), "page exited, url:" + page.getPageURI());
    }
}
