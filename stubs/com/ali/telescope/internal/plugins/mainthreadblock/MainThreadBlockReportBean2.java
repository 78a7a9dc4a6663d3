// Stand-in for the performance-probe SDK's main-thread block report: when, the main thread's stack,
// and the page.
package com.ali.telescope.internal.plugins.mainthreadblock;

public class MainThreadBlockReportBean2 {
    public final long time;
    public final Throwable stack;
    public final String page;

    public MainThreadBlockReportBean2(long time, Throwable stack, String page) {
        this.time = time;
        this.stack = stack;
        this.page = page;
    }
}
