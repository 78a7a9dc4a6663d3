/*
 * Appx package preload job, registered for PROCESS_CREATE and PRELOAD_RESOURCE. Outside the main
 * process, it looks up a fixed id in the global package pool, adds a new AppxResourcePackage when
 * that entry is not one, and returns the package for the scheduler to cache. Otherwise it returns
 * null and nothing is cached.
 */
package com.alibaba.triver.preload.basic;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.preload.core.PreloadJob;
import com.alibaba.triver.preload.core.PreloadScheduler;
import com.alibaba.ariver.resource.content.AppxResourcePackage;

import java.util.Map;

public class PackagePreloadJob implements PreloadJob {
    @Override
    public Object preLoad(Map params, PreloadScheduler.PointType pointType) {
        return loadPackage(params, pointType);
    }

    public AppxResourcePackage loadPackage(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        //appx包预解析
        if (TriverAppStarter.isMainProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext())) {
            return null;
        }
        //仅在非wml1进程中预解析
        String processName = ProcessUtils.getProcessName();
        // An empty process name also returns null, as does any process whose name contains "wml1".
        if (!TextUtils.isEmpty(processName) && !processName.contains("wml1")) {
            //初始化包
            ResourcePackage appPackage = GlobalPackagePool.getInstance().getPackage("66666692");
            // A missing entry fails instanceof too, so both null and a package of another type
            // lead to a fresh package being added to the pool.
            if (!(appPackage instanceof AppxResourcePackage)) {
                appPackage = new AppxResourcePackage(new ResourceContext());
                GlobalPackagePool.getInstance().add(appPackage);
            }
            return (AppxResourcePackage) appPackage;
        }
        return null;
    }

    @Override
    public Class<AppxResourcePackage> getResultClazz() {
        return AppxResourcePackage.class;
    }

    @Override
    public String getJobName() {
        return "appx-preload";
    }
}
