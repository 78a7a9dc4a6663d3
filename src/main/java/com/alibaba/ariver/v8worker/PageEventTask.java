/*
 * Runnable that dispatches one page event code for one page id to the V8 runtime as a plugin
 * event, tags it with the worker's app id, and logs before and after the dispatch.
 */
package com.alibaba.ariver.v8worker;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * Task for page event.
 *
 */
class PageEventTask implements Runnable {

    final V8Worker worker;

    final int event;

    final int pageId;

    PageEventTask(V8Worker worker, int event, int pageId) {
        this.worker = worker;
        this.event = event;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // When the worker is released, the event is dropped without any log line.
        if (worker.isReleased()) {
            return;
        }
        RVLogger.d(worker.getLogTag(),
            "dispatchPageEvent event: " + event + ", appId: " + worker.mAppId + ", pageId: "
                + pageId);
        worker.mV8Runtime.dispatchPluginEvent(event, worker.mAppId, pageId);
        RVLogger.d(worker.getLogTag(), "PageEvent event handled, " + event + ", appId: "
            + worker.mAppId + ", pageId: " + pageId);
    }
}
