package com.taobao.cun.bundle.framework;

/**
 * Receives messages that carry their own thread mode.
 */
public interface MessageListener <T extends ThreadModeAware>{

    /**
     * Called when a message with type <code>T</code> is fired.
     */
    void onMessage(T event);
}
