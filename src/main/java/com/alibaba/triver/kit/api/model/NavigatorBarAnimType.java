package com.alibaba.triver.kit.api.model;

/**
 * How the navigation bar appears or leaves: at once, fading, sliding, or another animation the bar
 * does not know (shown or hidden at once).
 */
public enum NavigatorBarAnimType {
    /**
     * NULL is a constant meaning no animation, not a missing value.
     */
    NULL,
    ALPHA,
    TRANS,
    OTHER
}
