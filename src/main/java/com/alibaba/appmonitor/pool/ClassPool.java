/*
 * Keeps up to 20 cleaned instances of one poolable type for reuse, and counts acquires and reuses
 * per pool and across all pools. acquire polls a concurrent queue and returns null when it is
 * empty, leaving creation to the caller. release cleans an object and queues it unless the pool is
 * full or already holds that instance.
 */
package com.alibaba.appmonitor.pool;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public class ClassPool<T extends Poolable> {

    private static AtomicLong totalAcquires = new AtomicLong(0); // 总的申请实体的次数
    private static AtomicLong totalReuses = new AtomicLong(0); // 总的复用实体次数

    private final int MAX_SIZE = 20;
    private AtomicLong acquireCount;
    private AtomicLong reuseCount;
    private ConcurrentLinkedQueue<T> pool;
    /**
     * Identity hashes of queued objects, so the same instance is not queued twice.
     */
    private Set<Integer> pooledHashes;

    public ClassPool() {
        acquireCount = new AtomicLong(0);
        reuseCount = new AtomicLong(0);
        pool = new ConcurrentLinkedQueue<T>();
        pooledHashes = new HashSet<Integer>();
    }

    public static void resetTotalAcquires(long time) {
        totalAcquires = new AtomicLong(0);
    }

    public T acquire() {
        totalAcquires.getAndIncrement();
        acquireCount.getAndIncrement();

        T t = pool.poll();
        if (t != null) {
            // This is done under the same pooledHashes lock that release uses.
            synchronized (pooledHashes) {
                pooledHashes.remove(System.identityHashCode(t));
            }
            reuseCount.getAndIncrement();
            totalReuses.getAndIncrement();
        }
        return t;
    }

    public void release(T t) {
        // Cleaned even when the pool is full and the object is dropped, so callers must not use an
        // object after releasing it.
        t.clean();

        if (pool.size() >= MAX_SIZE) {
            return;
        }

        synchronized (pooledHashes) {
            int hash = System.identityHashCode(t);
            // Releasing the same object twice queues it only once.
            if (!pooledHashes.contains(hash)) {
                pooledHashes.add(hash);
                pool.offer(t);
            }
        }
    }

}
