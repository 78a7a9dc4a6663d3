/*
 * Runnable that PreloadScheduler submits to the UI executor for jobs whose preLoad is annotated
 * with PreloadExecutorType.UI; run calls executeJob, same as PreloadJobTask.
 */
package com.alibaba.triver.preload.core;

import java.util.Map;

class PreloadPointTask implements Runnable {
    final PreloadScheduler scheduler;
    final PreloadJob job;
    final Map params;
    final PreloadScheduler.PointType pointType;
    PreloadPointTask(PreloadScheduler preloadScheduler, PreloadJob job, Map params, PreloadScheduler.PointType pointType) {
        this.scheduler = preloadScheduler;
        this.job = job;
        this.params = params;
        this.pointType = pointType;
    }

    @Override
    public void run() {
        scheduler.executeJob(job, params, pointType);
    }
}
