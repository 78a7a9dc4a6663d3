/*
 * Runnable that sets the given ArrowRefreshHeader to state 0 when run, so the change can be posted
 * for later.
 */
package com.taobao.cun.ui.xrecyclerview.header;

public class ArrowRefreshIdleRunnable implements Runnable {
    public final ArrowRefreshHeader header;

    public ArrowRefreshIdleRunnable(ArrowRefreshHeader ah) {
        header = ah;
    }

    @Override
    public void run() {
        header.setState(0);
    }
}
