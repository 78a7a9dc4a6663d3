/*
 * Basic Event holding a name, a payload and a thread mode, all fixed at creation with no setters.
 * The constructor is private, so instances come only from the create factories.
 */
package com.alibaba.triver.kit.api.event;

import android.support.annotation.NonNull;

public class SimpleEvent implements Event {

    private String name;
    private Object data;
    private ThreadMode threadMode;

    /**
     * The name is not checked here. An event with a null name makes EventCenter's register return
     * false and its post return without delivering.
     */
    private SimpleEvent(@NonNull String name, Object data, ThreadMode threadMode) {
        this.name = name;
        this.data = data;
        this.threadMode = threadMode;
    }

    @NonNull
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ThreadMode getThreadMode() {
        return this.threadMode;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    /**
     * Data and mode are both null. Through EventCenter, a subscriber with a non-null mode
     * therefore receives this event on the background thread, because neither UI branch matches a
     * null mode.
     */
    public static SimpleEvent create(@NonNull String name) {
        return new SimpleEvent(name, null, null);
    }

    public static SimpleEvent create(@NonNull String name, Object data, ThreadMode threadMode) {
        return new SimpleEvent(name, data, threadMode);
    }
}
