/*
 * Runs a list of Runnables one after another inside a single AsyncTask. The task runs either on
 * TriverThreadPool's executor or on one of AsyncTask's shared executors. Queue instances come only
 * from RunnableTaskBuilder, while runOnThreadPool and runSerially wrap a varargs array directly.
 */
package com.alibaba.triver.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 在线程池或串行执行器中运行给定的Runnable列表
 */
public class RunnableTaskQueue {
    private RunnableTask task;

    private RunnableTaskQueue(List<Runnable> runnableList) {
        task = new RunnableTask(runnableList);
    }

    public void executeOnThreadPool() {
        // An AsyncTask executes only once, so calling either execute method a second time on the
        // same queue throws IllegalStateException.
        task.executeOnExecutor(TriverThreadPool.getInstance().getExecutor());
    }

    /**
     * use SERIAL_EXECUTOR:
     * This method will execute tasks in the queue in serial.
     */
    public void executeSerially() {
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * use THREAD_POOL_EXECUTOR
     */
    public static void runOnThreadPool(Runnable... runnables) {
        // Unlike executeOnThreadPool, this uses AsyncTask's shared pool and not TriverThreadPool.
        new RunnableTask(Arrays.asList(runnables)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * use SERIAL_EXECUTOR:
     * This method will execute tasks in the queue in serial.
     */
    public static void runSerially(Runnable... runnables) {
        new RunnableTask(Arrays.asList(runnables)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static class RunnableTaskBuilder {
        private List<Runnable> runnables = new ArrayList<>();

        public RunnableTaskBuilder addRunnable(Runnable runnable) {
            runnables.add(runnable);
            return this;
        }

        public RunnableTaskQueue build() {
            // The builder's list is handed over as the same object, not a copy.
            return new RunnableTaskQueue(runnables);
        }
    }

    private static class RunnableTask extends AsyncTask<Void, Void, Void> {
        private List<Runnable> runnables;

        private RunnableTask(List<Runnable> runnables) {
            this.runnables = runnables;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runnables run in list order on one background thread and null entries are skipped.
            // An exception from one runnable stops the rest.
            if (runnables != null && !runnables.isEmpty()) {
                for (Runnable item : runnables) {
                    if (item != null) {
                        item.run();
                    }
                }
            }
            return null;
        }
    }
}
