package com.alibaba.triver.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TriverThreadPool {
    private static TriverThreadPool instance;

    private ThreadPoolExecutor executor;

    AtomicInteger threadCount = new AtomicInteger(0);

    private TriverThreadPool() {
        // 2 core threads, up to 10 threads, a queue of one, and a one-hour idle timeout. The third
        // task waits in the queue, and later tasks start extra threads. With 10 threads busy and
        // one task queued, the next task is rejected by the default abort policy.
        executor = new ThreadPoolExecutor(
                2, 10, 1, TimeUnit.HOURS,
                new ArrayBlockingQueue<Runnable>(1),
                new NamedThreadFactory(this));
    }

    /**
     * The pool is created lazily on first use and shared afterwards.
     */
    public static TriverThreadPool getInstance() {
        if (instance == null) {
            instance = new TriverThreadPool();
        }
        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public void shutdown() {
        if (executor != null) {
            // Interrupts running tasks and drops queued ones, and this executor cannot be
            // restarted.
            executor.shutdownNow();
        }
    }
}
