/*
 * Contract for getting filled poolable objects and handing them back for reuse.
 */
package com.alibaba.appmonitor.pool;

interface ObjectPool {

    /**
     * 获取实体对象
     */
    <T extends Poolable> T obtain(Class<T> clazz, Object... objects);

    /**
     * 回收实体对象
     */
    <T extends Poolable> void recycle(T obj);

}
