// Stand-in for the kernel's utilities (com.alibaba.ariver.kernel.common.utils.RVKernelUtils): whether the host
// app is a debuggable build, and its version.
package com.alibaba.ariver.kernel.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class RVKernelUtils {

    public static boolean isDebug() {
        Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getClientVersion() {
        return RVProxy.get(RVEnvironmentService.class).getProductVersion();
    }
}
