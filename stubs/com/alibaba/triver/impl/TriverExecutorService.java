// Stand-in for the mini-program container's executors (com.alibaba.triver.impl.TriverExecutorService):
// UI work goes to the main looper, SYNC runs in place, the rest on a shared thread pool.
package com.alibaba.triver.impl;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TriverExecutorService implements RVExecutorService {
    private static final ScheduledExecutorService sPool = Executors.newScheduledThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Executor getExecutor(ExecutorType type) {
        if (type == ExecutorType.UI) {
            return new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };
        }
        if (type == ExecutorType.SYNC) {
            return new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
        }
        return sPool;
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        return sPool;
    }
}
