/*
 * Bounded, thread-tolerant free list of cleaned Poolable objects. release cleans an object and
 * queues it unless the queue already holds 20 or that object is already queued; acquire polls the
 * queue and drops the object's identity so it can be released again. Per-pool and static counters
 * record acquire calls and reuse hits.
 */
package com.taobao.android;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public class SimplePool<T extends Poolable> {

    /**
     * Upper bound on queued objects; releases beyond it are cleaned but not kept.
     */
    private final int maxSize = 20;
    private Integer tag = null;
    /**
     * Per-pool counters, alongside the static totals shared by every pool.
     */
    private AtomicLong acquired = new AtomicLong(0);
    private AtomicLong reused = new AtomicLong(0);

    /** 队列 */
    private ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();

    /** 已缓存的对象 */
    private Set<Integer> identities = new HashSet<Integer>();

    /** 缓存申请对象的次数 */
    private static AtomicLong totalAcquired = new AtomicLong(0);

    /** 缓存成功申请的次数 */
    private static AtomicLong totalReused = new AtomicLong(0);

    /** 缓存代数 */
    private static long generation = 0;

    public static void setGeneration(long generation) {
        // Only totalAcquired is replaced with a new zero counter; totalReused keeps its count.
        SimplePool.generation = generation;
        SimplePool.totalAcquired = new AtomicLong(0);
    }

    public T acquire() {
        totalAcquired.getAndIncrement();
        acquired.getAndIncrement();
        // poll returns null on an empty queue; ObjectPoolManager then builds a new instance.
        T ret = queue.poll();
        if (ret != null) {
            synchronized (identities) {
                // Removing the identity lets this same object be queued again when it is next
                // released.
                identities.remove(System.identityHashCode(ret));
            }
            reused.getAndIncrement();
            totalReused.getAndIncrement();
        }
        return ret;
    }

    public void release(T t) {
        // clean runs on every release, even when the object ends up not queued.
        t.clean();
        if (queue.size() < maxSize) {
            synchronized (identities) {
                int identity = System.identityHashCode(t);
                // A repeated release of an object already in the queue is ignored, so one object
                // is never handed out twice.
                if (!identities.contains(identity)) {
                    identities.add(identity);
                    queue.offer(t);
                }
            }
        }
    }

}
