/*
 * Runnable that puts the given CunHomeRefreshHeader into state 0 when run, so the change can be
 * posted to a Handler.
 */
package com.taobao.cun.ui.xrecyclerview.header;

public class CunHomeRefreshIdleRunnable implements Runnable {
    public final CunHomeRefreshHeader header;

    public CunHomeRefreshIdleRunnable(CunHomeRefreshHeader ch) {
        header = ch;
    }

    @Override
    public void run() {
        header.setState(0);
    }
}
