package com.alibaba.triver.extensions;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * Counts a page that was set up (a while after its init, on the main thread).
 */
class PageInitTask implements Runnable {
    final AppLifecycleExtension extension;

    PageInitTask(AppLifecycleExtension extension) {
        this.extension = extension;
    }

    @Override
    public void run() {
        // Counts each posted task once; nothing in this class ever decrements it.
        extension.pageCount++;
    }
}
