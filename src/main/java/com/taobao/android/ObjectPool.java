package com.taobao.android;

/**
 * Hands out and takes back Poolable objects, filling them on acquire so callers need not construct
 * them.
 */
interface ObjectPool {

    /**
     * 调用此方法申请对象
     *
     * @param clazz 对象类型
     * @param args  被填充对象的内容
     * @return 对象本身
     */
    <T extends Poolable> T acquire(Class<T> clazz, Object... args);

    /**
     * 调用此方法释放对象
     *
     * @param poolObject 需要释放的对象
     */
    <T extends Poolable> void release(T poolObject);
}
