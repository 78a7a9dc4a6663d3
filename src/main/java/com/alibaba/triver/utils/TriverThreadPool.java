package com.alibaba.triver.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TriverThreadPool {
    private static TriverThreadPool instance;

    private ThreadPoolExecutor executor;

    AtomicInteger threadCount = new AtomicInteger(0);

    private TriverThreadPool() {
        // Up to 10 threads, an unbounded queue, and a one-hour idle timeout that also applies to
        // core threads. With 10 threads busy, further tasks wait in the queue.
        executor = new ThreadPoolExecutor(
                10, 10, 1, TimeUnit.HOURS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(this));
        executor.allowCoreThreadTimeOut(true);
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
