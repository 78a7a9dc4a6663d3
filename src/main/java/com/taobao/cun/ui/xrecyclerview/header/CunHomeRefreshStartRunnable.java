/*
 * When run, sets the given CunHomeRefreshHeader to state 3 and then calls its onRefreshDone, in
 * that order, so both happen in one posted step.
 */
package com.taobao.cun.ui.xrecyclerview.header;

public class CunHomeRefreshStartRunnable implements Runnable {
    public final CunHomeRefreshHeader header;

    public CunHomeRefreshStartRunnable(CunHomeRefreshHeader ch) {
        header = ch;
    }

    @Override
    public void run() {
        header.setState(3);
        header.onRefreshDone();
    }
}
