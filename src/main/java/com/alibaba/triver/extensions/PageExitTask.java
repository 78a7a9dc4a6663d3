package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * After a page exits: when it was the tracked page, nothing is tracked until the next page enters.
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
        // Reference comparison: if another page became current since, that page stays tracked and
        // this exit changes nothing.
        if (AppLifecycleExtension.getCurrentPage() == page) {
            extension.trackPage(null);
        }
    }
}
