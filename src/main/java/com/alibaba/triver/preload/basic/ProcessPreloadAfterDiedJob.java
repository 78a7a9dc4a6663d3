/*
 * Job run at PROCESS_DIED: asks AppProcessManager to schedule its delayed task against the
 * application context with 5000L, ignoring any exception.
 */
package com.alibaba.triver.preload.basic;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.preload.core.PreloadJob;
import com.alibaba.triver.preload.core.PreloadScheduler;

import java.util.Map;

public class ProcessPreloadAfterDiedJob implements PreloadJob {
    private static final String AFTER_DIED_JOB_NAME = "ProcessPreloadAfterDiedJob";
    @Override
    public Object preLoad(Map params, PreloadScheduler.PointType pointType) {
        return awaitProcessDeath(params, pointType);
    }

    public Void awaitProcessDeath(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        try {
            AppProcessManager.getInstance().scheduleDelayedTask(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), 5000L);
        } catch (Exception e) {
        }
        // Returning null means executeJob stores nothing in the result cache, so no caller can
        // fetch anything from this job.
        return null;
    }

    @Override
    public String getJobName() {
        return "process-preload";
    }

    @Override
    public Class<Void> getResultClazz() {
        return null;
    }
}
