/*
 * Shared static pool of three threads, so up to three monitor tasks run concurrently.
 */
package com.alibaba.triver.monitor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class TaskExecutor {

    private static Executor executor = Executors.newFixedThreadPool(3);

    public static void execute(Runnable r) {
        executor.execute(r);
    }
}
