/*
 * When run, puts the header into state 3, which stops loading and starts the fade animators, and
 * then schedules the delayed collapse.
 */
package com.taobao.cun.ui.xrecyclerview.header;

public class CunTaoRefreshDoneRunnable implements Runnable {
    public final CunTaoRefreshHeader header;

    public CunTaoRefreshDoneRunnable(CunTaoRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.setState(3);
        header.scheduleCollapse();
    }
}
