/*
 * Runnable that PreloadScheduler submits to the normal executor for jobs whose preLoad has no
 * PreloadExecutor annotation or the DEFAULT type; run simply calls executeJob.
 */
package com.alibaba.triver.preload.core;

import java.util.Map;

class PreloadJobTask implements Runnable {
    final PreloadScheduler scheduler;
    final PreloadJob job;
    final Map params;
    final PreloadScheduler.PointType pointType;
    PreloadJobTask(PreloadScheduler preloadScheduler,PreloadJob job, Map params, PreloadScheduler.PointType pointType) {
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
