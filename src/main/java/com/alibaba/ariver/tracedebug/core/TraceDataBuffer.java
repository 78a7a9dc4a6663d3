/*
 * Collects trace strings in a pending queue and moves that queue whole into batches, which
 * TraceDataSender sends as traceData messages. A fair lock guards both adding to pending and
 * swapping it out, so an add never lands in a queue that was already moved.
 */
package com.alibaba.ariver.tracedebug.core;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * trace data json buffer.
 */
public class TraceDataBuffer {

    private static final int INITIAL_ZERO = 0;

    private volatile LinkedBlockingQueue<String> pending = new LinkedBlockingQueue<>();
    private Queue<LinkedBlockingQueue<String>> batches = new LinkedBlockingDeque<>();
    private final ReentrantLock flushLock = new ReentrantLock(true);
    private Looper mainLooper = Looper.getMainLooper();

    /**
     * Returns true when no batch is waiting; TraceDataSender keeps polling while this is false.
     */
    public boolean hasBatches() {
        return batches.isEmpty();
    }

    public String pollBatchJson() {
        // With no batch waiting the queue is null and the data field is null; otherwise the queue
        // is written as a JSON array of the trace strings.
        LinkedBlockingQueue<String> queue = batches.poll();
        JSONObject object = new JSONObject();
        object.put("type", "traceData");
        object.put("data", queue);
        return object.toJSONString();
    }

    public void flush() {
        if (pending.size() > INITIAL_ZERO) {
            try {
                flushLock.lock();
                LinkedBlockingQueue<String> queue = pending;
                pending = new LinkedBlockingQueue<>();
                batches.add(queue);
            } finally {
                if (flushLock.isHeldByCurrentThread()) {
                    flushLock.unlock();
                }
            }
        }
    }

    public void append(String trace) {
        flushLock.lock();
        try {
            pending.add(trace);
        } finally {
            flushLock.unlock();
        }
        // Off the main thread, and only when the lock is free at that moment, pending becomes a
        // batch at once. Main-thread traces wait for flush or for the next background append. For
        // example, three main-thread appends stay pending, then one worker append moves all four
        // as a single batch.
        if (Looper.myLooper() != mainLooper && pending.size() > INITIAL_ZERO && flushLock.tryLock()) {
            try {
                LinkedBlockingQueue<String> queue = pending;
                pending = new LinkedBlockingQueue<>();
                batches.add(queue);
            } finally {
                if (flushLock.isHeldByCurrentThread()) {
                    flushLock.unlock();
                }
            }
        }
    }

}
