/*
 * Scroller that ignores any duration passed to startScroll and uses the one stored by
 * setScrollDuration instead, so whoever owns it controls how long every scroll lasts.
 */
package com.taobao.android.miniimage.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚动时间控制
 *
 */
public class DurationScroller extends Scroller {
    /**
     * Defaults to 0, so until setScrollDuration is called each scroll ends at once.
     */
    private int mDuration = 0;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    // 始终使用设置的滚动时间
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form is overridden as well, because Scroller would otherwise apply its
        // own default duration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * 设置滚动时间
     */
    public void setScrollDuration(int time) {
        mDuration = time;
    }

    /**
     * 获取滚动时间
     */
    public int getScrollDuration() {
        return mDuration;
    }
}
