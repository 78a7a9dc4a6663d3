/*
 * Process-wide pair of Android handlers: one posts to the main looper, the other to a
 * background-priority HandlerThread started once when the singleton is built. Runnables posted to
 * either handler run on that thread in post order, delayed ones once their delay has passed.
 */
package com.alibaba.ariver.tools.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerManager {

    private static volatile HandlerManager instance;

    private Handler mainHandler;
    private Handler workerHandler;


    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    private HandlerManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        // This worker thread is not quit anywhere in this class, so it lives as long as the
        // process.
        HandlerThread handlerThread = new HandlerThread("HandlerManager-HandlerThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postToMainDelayed(Runnable runnable, long delayInMillis) {
        mainHandler.postDelayed(runnable, delayInMillis);
    }

    public void postToWorker(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public void postToWorkerDelayed(Runnable runnable, long delayInMillis) {
        workerHandler.postDelayed(runnable, delayInMillis);
    }

}
