/*
 * When run, makes the given CunTaoRefreshHeader animate its visible height down to zero through
 * the static collapseHeader accessor.
 */
package com.taobao.cun.ui.xrecyclerview.header;

public class CunTaoCollapseRunnable implements Runnable {
    public final CunTaoRefreshHeader header;

    public CunTaoCollapseRunnable(CunTaoRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        CunTaoRefreshHeader.collapseHeader(header);
    }
}
