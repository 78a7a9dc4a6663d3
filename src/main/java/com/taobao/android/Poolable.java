package com.taobao.android;

/**
 * Objects the pool can reuse: clean is called on release and fill on acquire.
 */
public interface Poolable {
    /**
     * 清空对象内容
     */
    public void clean();

    /**
     * 填充对象内容
     *
     * @param o 填充对象时所需要的参数
     */
    public void fill(Object... o);
}
