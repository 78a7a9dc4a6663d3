/*
 * Keeps one process-wide set of executors: an 8-thread pool returned by getThreadPool, a 3-thread
 * pool used by the static execute, a started HandlerThread, and a Handler bound to the main
 * looper. The single instance is built the first time getInstance runs, when the nested holder
 * class is initialized. The main-thread helpers either run a task inline or queue it on
 * mainHandler.
 */
package com.taobao.cun.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorManager {

    private static final int THREAD_POOL_SIZE = 8;
    private static final int BACKGROUND_POOL_SIZE = 3;
    private ThreadPoolExecutor threadPool;
    private ThreadPoolExecutor backgroundPool;
    private final Handler mainHandler;
    private HandlerThread backgroundThread;

    public static class InstanceHolder {
       /**
        * The holder's class initialization creates the instance once, and the JVM's class-init
        * locking makes concurrent first calls see the same object.
        */
       private static ExecutorManager instance = new ExecutorManager();

       private InstanceHolder() {}

       public static ExecutorManager getInstance() {
            return instance;
       }
    }

    public static ExecutorManager getInstance(){
        return InstanceHolder.getInstance();
    }

    private ExecutorManager() {
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor.
        threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        // Only one core thread is started now; the remaining threads are created as tasks arrive.
        threadPool.prestartCoreThread();

        backgroundPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(BACKGROUND_POOL_SIZE);
        backgroundPool.prestartCoreThread();

        backgroundThread = new HandlerThread("background-data");
        backgroundThread.start();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    /**
     * Uses the 3-thread background pool, not the 8-thread pool from getThreadPool.
     */
    public  static void execute(Runnable runnable) {
        ExecutorManager.getInstance().backgroundPool.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        // A call made on the main thread runs synchronously before returning; from any other
        // thread the task is queued and runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, int delayMillis){
        // A null runnable or a delay of 0 or less is dropped without running, so use post for
        // immediate execution.
        if (runnable != null && delayMillis > 0){
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public void post(Runnable runnable){
        mainHandler.post(runnable);
    }

    public static HandlerThread getBackgroundThread(){
        return ExecutorManager.getInstance().backgroundThread;
    }
    public static Handler getMainHandler(){
        return ExecutorManager.getInstance().mainHandler;
    }

    /**
     * Cancels only pending main-handler posts of this same Runnable object.
     */
    public void removeCallbacks(Runnable runnable){
        if (runnable != null){
            mainHandler.removeCallbacks(runnable);
        }
    }
}
