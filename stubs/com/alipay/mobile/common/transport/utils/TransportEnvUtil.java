// Stand-in for the rpc transport's environment: the application context, once the kernel has one.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class TransportEnvUtil {
    public static Context getContext() {
        RVEnvironmentService env = RVProxy.get(RVEnvironmentService.class);
        return env != null ? env.getApplicationContext() : null;
    }
}
