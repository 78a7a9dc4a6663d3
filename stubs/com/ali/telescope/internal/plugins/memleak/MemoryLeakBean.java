// Stand-in for the performance-probe SDK's memory-leak report: when, which page, and the tag.
package com.ali.telescope.internal.plugins.memleak;

public class MemoryLeakBean {
    public final long time;
    public final String page;
    public final String tag;

    public MemoryLeakBean(long time, String page, String tag) {
        this.time = time;
        this.page = page;
        this.tag = tag;
    }
}
