package com.alibaba.triver.kit.api.event;

/**
 * Where EventCenter hands an event to its subscribers: UI_THREAD on the main thread (at once when posted
 * there), UI_POSTING always posted to the main thread.
 */
public enum ThreadMode {
    /**
     * Skips the post when the sender is already on the main thread.
     */
    UI_THREAD,
    UI_POSTING
}
