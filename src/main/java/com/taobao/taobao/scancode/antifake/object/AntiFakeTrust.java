package com.taobao.taobao.scancode.antifake.object;

/**
 * Verdict of an anti-fake check.
 */
public enum AntiFakeTrust {
    /**
     * Reordering these changes each value's ordinal().
     */
    AUTHENTIC, FAKE, ERROR
}
