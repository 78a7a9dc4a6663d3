package com.taobao.taobao.scancode.gateway.object;

/**
 * The look of the scan window: the default one, or the friend-adding one.
 */
public enum ScanViewType {
    /**
     * Reordering changes ordinal(); add new looks after FRIEND.
     */
    DEFAULT, FRIEND
}
