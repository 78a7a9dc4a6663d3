/*
 * Keeps one SimplePool per concrete Poolable class behind a process-wide singleton. acquire takes
 * a pooled object or creates one with the no-arg constructor, then fills it with the caller's
 * arguments; release files the object under its runtime class so a later acquire of that class can
 * reuse it. getPoolSize picks a byte budget from available memory.
 */
package com.taobao.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ObjectPoolManager implements ObjectPool {

    private static ObjectPoolManager instance = new ObjectPoolManager();

    public static ObjectPoolManager getInstance() {
        return instance;
    }

    private Map<Class<? extends Poolable>, SimplePool<? extends Poolable>> pools
            = new HashMap<Class<? extends Poolable>, SimplePool<? extends Poolable>>();

    private ObjectPoolManager() {
    }

    @Override
    public <T extends Poolable> T acquire(Class<T> clz, Object... o) {
        // An empty pool yields null, so the no-arg constructor is tried; if it fails the exception
        // is swallowed and the caller receives null.
        T ret = this.<T>getPool(clz).acquire();
        if (ret == null) {
            try {
                ret = clz.newInstance();
            } catch (Exception e) {
                // Ignore
            }
        }
        // Both reused and newly built objects are filled, so callers always get an object
        // populated from the supplied arguments.
        if (ret != null) {
            ret.fill(o);
        }
        return ret;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Poolable> void release(T poolable) {
        if (poolable != null) {
            // The pool is keyed by the runtime class, so an instance of a subclass lands in the
            // subclass's pool, not the one for the type it was acquired as.
            Class<T> clz = (Class<T>) poolable.getClass();
            this.<T>getPool(clz).release(poolable);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T extends Poolable> SimplePool<T> getPool(Class<T> clazz) {
        SimplePool<T> ret = (SimplePool<T>) pools.get(clazz);
        if (ret == null) {
            ret = new SimplePool<T>();
            pools.put(clazz, ret);
        }
        return ret;
    }


    /**
     * 128K when the smaller of max heap and memory class is below 64MB, otherwise 256K
     */
    protected static long getPoolSize(Context ctx) {
        long heap = Runtime.getRuntime().maxMemory();
        ActivityManager actMgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager the limit stays 0, so the minimum below is 0 and the smaller
        // size is chosen.
        int memLimit = 0;
        if (actMgr != null) {
            memLimit = actMgr.getMemoryClass() * 1024 * 1024;
        }
        // Example: a memory class of 48 gives 48MB, below 64MB, so 128K; a memory class of 256
        // with a 512MB max heap gives 256MB, so 256K.
        if (Math.min(heap, memLimit) < 64 * 1024 * 1024) {
            return 128 * 1024;
        } else {
            return 256 * 1024;
        }
    }

}
