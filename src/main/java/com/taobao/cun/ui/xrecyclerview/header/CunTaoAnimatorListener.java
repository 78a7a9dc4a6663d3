/*
 * Animator listener that holds a CunTaoRefreshHeader. All four callbacks have empty bodies, so
 * registering it, as CunTaoRefreshHeader does on its package animator set, does no work at start,
 * end, cancel or repeat.
 */
package com.taobao.cun.ui.xrecyclerview.header;

import android.animation.Animator;

public class CunTaoAnimatorListener implements Animator.AnimatorListener {
    public final CunTaoRefreshHeader header;

    public CunTaoAnimatorListener(CunTaoRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
