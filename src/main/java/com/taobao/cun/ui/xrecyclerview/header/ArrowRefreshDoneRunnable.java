/*
 * Runnable that calls finishRefresh on the given ArrowRefreshHeader when run, so that call can be
 * posted or delayed.
 */
package com.taobao.cun.ui.xrecyclerview.header;

public class ArrowRefreshDoneRunnable implements Runnable {
    public final ArrowRefreshHeader header;

    public ArrowRefreshDoneRunnable(ArrowRefreshHeader ah) {
        header = ah;
    }

    @Override
    public void run() {
        header.finishRefresh();
    }
}
