package com.alibaba.triver.container;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

/**
 * After an AR app is released, ends its process so the AR slot is free.
 */
class ContextInitTask implements Runnable {
    final AppProcessManager manager;

    ContextInitTask(AppProcessManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The application context comes from the environment service, so the task holds no
        // activity.
        manager.killForArProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }
}
