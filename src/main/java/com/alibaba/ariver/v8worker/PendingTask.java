/*
 * Base for runnables that carry a pending delay and a timeout; every read and write of these in
 * this class goes through one lock.
 */
package com.alibaba.ariver.v8worker;

public abstract class PendingTask implements Runnable {

    final Object lock = new Object();

    boolean executed;

    boolean cancelled;

    private long timeout;

    long scheduledTime;

    long pendingDelay;

    protected PendingTask() {}

    long getPendingDelay() {
        synchronized (lock) {
            return pendingDelay;
        }
    }

    void setTimeout(long timeout) {
        synchronized (lock) {
            this.timeout = timeout;
        }
    }

    /**
     * Counts as pending if either value is positive; zero or a negative value counts as none.
     */
    boolean hasPending() {
        synchronized (lock) {
            return (pendingDelay > 0 || timeout > 0);
        }
    }

    /**
     * Returns true only on the first call, and only when pendingDelay is positive. Every call
     * marks the task executed, so each later call returns false.
     */
    public boolean tryRunOnce() {
        synchronized (lock) {
            boolean tryRunOnce = !executed && pendingDelay > 0;
            executed = true;
            return tryRunOnce;
        }
    }

    public long getTimeout() {
        synchronized (lock) {
            return timeout;
        }
    }

    @Override
    public abstract void run();
}
