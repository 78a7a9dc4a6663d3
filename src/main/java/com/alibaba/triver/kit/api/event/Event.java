/*
 * Contract for posted events. The name is the key EventCenter uses to find subscribers, the thread
 * mode picks the delivery thread, and getData carries any payload.
 */
package com.alibaba.triver.kit.api.event;

import android.support.annotation.NonNull;

public interface Event {

    @NonNull
    String getName();

    /**
     * 事件实际发送的线程
     */
    public ThreadMode getThreadMode();

    public Object getData();

}
