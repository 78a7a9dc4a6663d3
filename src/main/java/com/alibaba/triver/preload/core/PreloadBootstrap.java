/*
 * Registers each preload job with the PreloadScheduler point that triggers it, once per process.
 * Built-in jobs are registered directly; optional jobs from other modules are looked up by class
 * name and skipped with a log when absent. In the main process it then fires the process-created
 * preload through the OnPreloadPoint extension, after registration so the jobs are in place.
 */
package com.alibaba.triver.preload.core;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.point.OnPreloadPoint;
import com.alibaba.triver.preload.basic.PackagePreloadJob;
import com.alibaba.triver.preload.basic.ProcessPreloadAfterDiedJob;
import com.alibaba.triver.preload.basic.WebViewPreloadJob;
import com.alibaba.triver.preload.basic.WorkerPreloadJob;

public class PreloadBootstrap {
    /**
     * Set only after all registration succeeds, so repeated init calls are no-ops, while a throw
     * midway leaves it false.
     */
    private static boolean initialized = false;
    public static void  init(Context context){
        if(!initialized) {
            // Registration order is submission order per point: PROCESS_CREATE submits
            // PackagePreloadJob, then WebViewPreloadJob, then ComponentJsPreLoadJob when present;
            // they finish asynchronously.
            PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.PROCESS_CREATE, PackagePreloadJob.class);
            PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.PRELOAD_RESOURCE, PackagePreloadJob.class);
            // WorkerPreloadJob at CLOSE_APP only discards its cached worker, while
            // WebViewPreloadJob at CLOSE_APP replaces its cached view with a new one.
            PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.CREATE_APP, WorkerPreloadJob.class);
            PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.CLOSE_APP, WorkerPreloadJob.class);
            PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.PROCESS_DIED, ProcessPreloadAfterDiedJob.class);
            PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.PROCESS_CREATE, WebViewPreloadJob.class);
            PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.CLOSE_APP, WebViewPreloadJob.class);
            // A missing class is only logged, leaving that point without the job.
            try {
                PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.AFTER_APP_INFO, (Class<? extends PreloadJob>) Class.forName("com.alibaba.triver.kit.alibaba.prefetch.DataPreloadJob"));
            } catch (ClassNotFoundException e) {
                RVLogger.e("preload", e.getMessage());
            }
            try {
                PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.CREATE_ACTIVITY, (Class<? extends PreloadJob>) Class.forName("com.alibaba.triver.triver_shop.preload.ShopWeexViewPreloadJob"));
            } catch (ClassNotFoundException e) {
                RVLogger.e("preload", e.getMessage());
            }
            try {
                PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.PROCESS_CREATE, (Class<? extends PreloadJob>) Class.forName("com.alibaba.triver.triver_shop.preload.ComponentJsPreLoadJob"));
            } catch (ClassNotFoundException e) {
                RVLogger.e("preload", e.getMessage());
            }
            try {
                PreloadScheduler.getInstance().registerJob(PreloadScheduler.PointType.CREATE_ACTIVITY, (Class<? extends PreloadJob>) Class.forName("com.wudaokou.hippo.hybrid.ariver.snapshot.AStorePreloadJob"));
            } catch (ClassNotFoundException e) {
                RVLogger.e("preload", e.getMessage());
            }
            // Only the main process triggers this here; TriverOnPreloadExtension's version of this
            // call dispatches PROCESS_CREATE with null params.
            if (TriverAppStarter.isMainProcess(context)) {
                OnPreloadPoint preloadProviderExtension = ExtensionPoint.as(OnPreloadPoint.class).create();
                preloadProviderExtension.processCreatedPointPreload();
            }
            initialized = true;
        }
    }
}
