// Stands in for the maker's task scheduler (com.taobao.android.task.TaskScheduler): a scheduled task
// runs on one background thread, in order.
package com.taobao.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void schedule(Runnable task) {
        EXECUTOR.execute(task);
    }
}
