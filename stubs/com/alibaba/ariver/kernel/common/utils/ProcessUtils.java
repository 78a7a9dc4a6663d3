// Stand-in for the kernel's process helper (com.alibaba.ariver.kernel.common.utils.ProcessUtils).
package com.alibaba.ariver.kernel.common.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static boolean isMainProcess() {
        Context context = com.alibaba.ariver.kernel.common.RVProxy
                .get(com.alibaba.ariver.kernel.common.service.RVEnvironmentService.class).getApplicationContext();
        return context == null || context.getPackageName().equals(getProcessName());
    }
}
