/*
 * On each animation frame, applies the animated integer to CunHomeRefreshHeader's visible height
 * and then calls its static onHeightAnimated and afterHeightAnimated hooks, in that order. The
 * cast needs an int-valued animator.
 */
package com.taobao.cun.ui.xrecyclerview.header;

import android.animation.ValueAnimator;

public class CunHomeHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CunHomeRefreshHeader header;

    public CunHomeHeightUpdateListener(CunHomeRefreshHeader ch) {
        header = ch;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        header.setVisibleHeight((int) animation.getAnimatedValue());
        CunHomeRefreshHeader.onHeightAnimated(header);
        CunHomeRefreshHeader.afterHeightAnimated(header);
    }

}
