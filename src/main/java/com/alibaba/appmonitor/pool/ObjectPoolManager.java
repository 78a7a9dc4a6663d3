/*
 * Single entry point to the object pools, keeping one ClassPool per concrete class. obtain reuses
 * a pooled instance or builds one with the no-argument constructor, then fills it with the given
 * arguments. recycle sends an object to the pool of its runtime class.
 */
package com.alibaba.appmonitor.pool;

import com.alibaba.analytics.core.selfmonitor.exception.ExceptionEventBuilder;

import java.util.HashMap;
import java.util.Map;

public class ObjectPoolManager implements ObjectPool {
    private static ObjectPoolManager INSTANCE = new ObjectPoolManager();

    private Map<Class<? extends Poolable>, ClassPool<? extends Poolable>> pools;

    public static ObjectPoolManager getInstance() {
        return INSTANCE;
    }

    private ObjectPoolManager() {
        pools = new HashMap<Class<? extends Poolable>, ClassPool<? extends Poolable>>();
    }

    @Override
    public <T extends Poolable> T obtain(Class<T> clazz, Object... objects) {

        T obj = getPool(clazz).acquire();

        if (obj == null) {
            try {
                // Needs an accessible no-argument constructor; on failure the error is logged and
                // null is returned.
                obj = clazz.newInstance();
            } catch (Exception e) {
                ExceptionEventBuilder.log(ExceptionEventBuilder.ExceptionType.AP, e);
            }
        }

        if (obj != null) {
            obj.fill(objects);
        }

        return obj;
    }

    @Override
    public <T extends Poolable> void recycle(T obj) {
        if (obj != null) {
            // Uses the runtime class, so a subclass goes to its own pool rather than its parent's.
            getPool((Class<T>) obj.getClass()).release(obj);
        }
    }

    /**
     * Synchronized so two threads never create separate pools for the same class.
     */
    private synchronized <T extends Poolable> ClassPool<T> getPool(Class<T> clazz) {
        ClassPool<T> pool = (ClassPool<T>) pools.get(clazz);
        if (pool == null) {
            pool = new ClassPool<T>();
            pools.put(clazz, pool);
        }
        return pool;
    }
}
