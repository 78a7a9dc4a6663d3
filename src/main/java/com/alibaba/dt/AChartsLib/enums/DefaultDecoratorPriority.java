package com.alibaba.dt.AChartsLib.enums;

/**
 * The default drawing layers of chart decorators: each has a tag to find it by and a priority that
 * orders the drawing (lower first).
 */
public enum DefaultDecoratorPriority {
    /**
     * Origin (0) draws before description (100); new layers take a priority relative to these.
     */
    ORIGIN_DECORATOR("origin", 0),
    DESCRIPTION_DECORATOR("description", 100);

    private final String tag;
    private final int priority;

    DefaultDecoratorPriority(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }
}
