// Stand-in for the kernel's executor service (com.alibaba.ariver.kernel.common.service.executor.RVExecutorService).
package com.alibaba.ariver.kernel.common.service.executor;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public interface RVExecutorService extends Proxiable {
    Executor getExecutor(ExecutorType type);

    ScheduledExecutorService getScheduledExecutor();
}
