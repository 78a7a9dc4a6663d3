/*
 * Reacts to the end of the header's collapse animation by posting a runnable, built with this
 * listener, to the header's Handler 200 ms later. The start, cancel and repeat callbacks do
 * nothing.
 */
package com.taobao.cun.ui.xrecyclerview.header;

import android.animation.Animator;

public class CunTaoCollapseEndListener implements Animator.AnimatorListener {
    public final CunTaoRefreshHeader header;

    public CunTaoCollapseEndListener(CunTaoRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The runnable goes through the header's own Handler, so it runs on that Handler's thread
        // after a 200 ms pause.
        CunTaoRefreshHeader.getRefreshHandler(header).postDelayed(new CunTaoCollapseEndRunnable(this), 200L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
