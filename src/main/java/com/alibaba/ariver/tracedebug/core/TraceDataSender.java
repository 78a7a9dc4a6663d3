/*
 * Sends queued messages to the WebSocket channel from its own HandlerThread. Priority messages
 * from enqueue and traces from cacheTrace are held until the channel reports CONNECTED. Each pass
 * then sends the whole priority queue first and every waiting batch after it, sleeps 300 ms and
 * posts itself again. stop quits the thread and makes enqueue and cacheTrace drop their input
 * until start runs again.
 */
package com.alibaba.ariver.tracedebug.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannel;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannelStatus;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 追踪数据发送者
 */
public class TraceDataSender implements Runnable {

    private static final String LOG_TAG = "TraceDataCacheSend";
    private Handler handler;
    private TraceDataBuffer cache = new TraceDataBuffer();
    private Queue<String> queue = new LinkedBlockingDeque<>();
    private TraceDebugWSChannel channel;
    private boolean stopped;
    private HandlerThread thread;

    public void setChannel(TraceDebugWSChannel channel) {
        this.channel = channel;
    }

    public void start() {
        thread = new HandlerThread("TraceDataCachePool");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(this);
        // start builds a new thread each time, so it can follow a stop.
        this.stopped = false;
    }

    public void stop() {
        thread.quit();
        handler.removeCallbacks(this);
        this.stopped = true;
    }

    public void enqueue(String message) {
        if (!stopped) {
            queue.add(message);
        }
    }

    public void cacheTrace(String trace) {
        if (!stopped) {
            cache.append(trace);
        }
    }

    public void flushCache() {
        if (channel != null) {
            // Pending traces become a batch only while connected; a refresh before that leaves
            // them pending.
            if (channel.getStatus() == TraceDebugWSChannelStatus.CONNECTED) {
                cache.flush();
            }
        }
    }

    @Override
    public void run() {
        if (channel != null) {
            if (channel.getStatus() == TraceDebugWSChannelStatus.CONNECTED) {
                // pull priority queue tasks, and then pull common cache
                while (!queue.isEmpty()) {
                    String message = queue.poll();
                    if (channel != null) {
                        RVLogger.d(LOG_TAG, message);
                        channel.send(message);
                    }
                }

                // Loops while batches exist, because hasBatches returns true when the batch queue
                // is empty.
                while (!cache.hasBatches()) {
                    String traceBat = cache.pollBatchJson();
                    if (channel != null) {
                        RVLogger.d(LOG_TAG, traceBat);
                        channel.send(traceBat);
                    }
                }
            }
        }

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Once stop has quit the looper this post is refused, which ends the loop.
        handler.post(this);

    }
}
