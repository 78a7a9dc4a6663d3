// Stand-in for the kernel's executor helper (com.alibaba.ariver.kernel.common.utils.ExecutorUtils).
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;

import java.util.concurrent.Executor;

public class ExecutorUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Runs the task on the registered executor service's executor of that type (in place when none is registered). */
    public static void execute(ExecutorType type, Runnable runnable) {
        Executor executor = RVProxy.has(RVExecutorService.class) ? RVProxy.get(RVExecutorService.class).getExecutor(type) : null;
        if (executor != null) {
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /** Runs the task on the executor of that type; with none, in place off the main thread, else on a new thread. */
    public static void runNotOnMain(ExecutorType type, Runnable runnable) {
        Executor executor = RVProxy.has(RVExecutorService.class) ? RVProxy.get(RVExecutorService.class).getExecutor(type) : null;
        if (executor != null) {
            executor.execute(runnable);
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Thread(runnable).start();
        }
    }
}
