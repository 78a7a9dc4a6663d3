package com.taobao.cun.ui.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that moves to its next page every interval while auto scroll runs; at the last page it
 * wraps to the first unless the border mode stops it there.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    public static final int DEFAULT_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = DEFAULT_INTERVAL;
    private int slideBorderMode = SLIDE_BORDER_MODE_CYCLE;
    private boolean autoScroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll || getAdapter() == null || getAdapter().getCount() <= 1) {
                return;
            }
            int item = getCurrentItem() + 1;
            if (item >= getAdapter().getCount()) {
                if (slideBorderMode != SLIDE_BORDER_MODE_CYCLE) {
                    return;
                }
                item = 0;
            }
            setCurrentItem(item, true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(int delayMillis) {
        autoScroll = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayMillis);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
