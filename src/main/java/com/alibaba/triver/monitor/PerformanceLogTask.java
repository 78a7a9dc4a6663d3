/*
 * Runs one performance send on a pool thread, storing the entry through the tracker when every
 * attempt fails and, after a success, resending stored logs.
 */
package com.alibaba.triver.monitor;

class PerformanceLogTask implements Runnable {

    final String topic;
    final String content;
    final TriverPerformanceAndErrorTracker tracker;

    PerformanceLogTask(TriverPerformanceAndErrorTracker tracker, String topic, String content) {
        this.tracker = tracker;
        this.topic = topic;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            int retryCount = 0;
            boolean result = false;
            // at most two send attempts
            while(retryCount++ < 2) {
                result = tracker.sendToMotu(topic, content);
                if (result) break;
            }
            if (!result) {
                tracker.storeLog(topic, content);
                tracker.pendingFlush = true;
            }
            // pendingFlush is shared by all tasks of one tracker; it starts true, so the first
            // success also flushes lines left in the file earlier.
            if (result && tracker.pendingFlush) {
                tracker.flushStoredLogs();
                tracker.pendingFlush = false;
            }
        } catch (Throwable ignore) {
        }
    }
}
