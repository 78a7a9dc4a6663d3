/*
 * Receiver side of EventCenter. onEvent handles one event. Returning null from getThreadMode sends
 * every event to the background thread, while any non-null value lets each event's own mode choose
 * the thread.
 */
package com.alibaba.triver.kit.api.event;

public interface EventSubscriber {

    public boolean onEvent(Event event);


    /**
     * 事件订阅者运行的线程
     */
    public ThreadMode getThreadMode();
}
