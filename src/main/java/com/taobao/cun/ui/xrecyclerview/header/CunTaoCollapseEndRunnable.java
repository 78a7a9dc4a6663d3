package com.taobao.cun.ui.xrecyclerview.header;

/**
 * Posted after the collapse ends: the header goes back to idle and may schedule its next done.
 */
public class CunTaoCollapseEndRunnable implements Runnable {
    public final CunTaoCollapseEndListener listener;

    public CunTaoCollapseEndRunnable(CunTaoCollapseEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Back to idle, then the flag is cleared so a later refreshComplete can schedule again.
        listener.header.setState(0);
        CunTaoRefreshHeader.setCompleteScheduled(listener.header, false);
    }
}
