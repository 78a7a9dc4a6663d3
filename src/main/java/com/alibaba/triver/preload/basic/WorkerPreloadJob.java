/*
 * Worker preload job for CREATE_APP and CLOSE_APP. On CLOSE_APP it only discards any cached
 * TRV8Worker. On CREATE_APP, once a user agent is present, it discards the old worker and builds a
 * new one for the app in params, waiting up to 3000 ms for its init callback before returning it
 * for caching.
 */
package com.alibaba.triver.preload.basic;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.preload.core.PreloadJob;
import com.alibaba.triver.preload.core.PreloadScheduler;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WorkerPreloadJob implements PreloadJob {
    @Override
    public Object preLoad(Map params, PreloadScheduler.PointType pointType) {
        return createWorker(params, pointType);
    }

    public TRV8Worker createWorker(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        //预初始化worker
        if (PreloadScheduler.PointType.CLOSE_APP.equals(pointType)) {
            PreloadScheduler.getInstance().takeResult(-1L, TRV8Worker.class);
            return null;
        }
        // While PreloadScheduler.userAgent is empty, no worker is built and null is returned.
        if (PreloadScheduler.PointType.CREATE_APP.equals(pointType)
                && !TextUtils.isEmpty(PreloadScheduler.userAgent)) {
            PreloadScheduler.getInstance().takeResult(-1L, TRV8Worker.class);
            App app = (App) params.get("app");
            if (app != null) {
                TRV8Worker result = null;
                try {
                    AppModel appModel = app.getData(AppModel.class);
                    // Plugins are passed only when the app info holds a non-empty list; otherwise
                    // the worker gets null.
                    List plugins = appModel != null && appModel.getAppInfoModel() != null
                            && appModel.getAppInfoModel().getPlugins() != null
                            && appModel.getAppInfoModel().getPlugins().size() > 0 ? appModel.getAppInfoModel().getPlugins() : null;
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    result = new TRV8Worker(app, PreloadScheduler.userAgent, plugins, null, new WorkerReadyCallback(this, countDownLatch));
                    // On timeout the worker is still returned, possibly before onInit has fired.
                    countDownLatch.await(3000L, TimeUnit.MILLISECONDS);
                } catch (Throwable throwable) {
                    RVLogger.e("TRV8Worker preLoad exception!");
                }
                RVLogger.e("TRV8Worker preLoad success!");
                return result;
            }
        }
        return null;
    }

    @Override
    public Class<TRV8Worker> getResultClazz() {
        return TRV8Worker.class;
    }

    @Override
    public String getJobName() {
        return "worker-preload";
    }
}
