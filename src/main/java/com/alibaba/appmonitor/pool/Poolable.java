/*
 * Lets pooled objects be refilled before use and cleared after.
 */
package com.alibaba.appmonitor.pool;

public interface Poolable {

    /**
     * 使用前调用此方法，填充值
     */
    void fill(Object... objects);

    /**
     * 使用后调用此方法，清空值
     */
    void clean();
}
