/*
 * Turns pages on a timer run by a main-looper Handler. startAutoScroll posts scrollTask, which
 * moves one page and then posts itself again. This repeats every interval until stopAutoScroll
 * removes it. scrollOnce goes to the next item and wraps back to 0 after the last one. It does
 * nothing when there is no adapter or only one page.
 */
package com.taobao.cun.ui.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page every interval while auto scroll is on, and back to the
 * first after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int DEFAULT_INTERVAL = 3000;

    /**
     * The handler is bound to the main looper, so scrollTask and its setCurrentItem call run on
     * the UI thread whichever thread starts the scroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The task posts itself again after each turn, and that keeps the cycle going.
            handler.postDelayed(this, interval);
        }
    };
    private long interval = DEFAULT_INTERVAL;
    private int slideBorderMode;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // The first delay is the interval itself, 3000 ms unless changed.
        startAutoScroll((int) interval);
    }

    public void startAutoScroll(int delay) {
        // Removing the task before posting it keeps only one pending at a time, so repeated starts
        // don't stack extra ticks.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delay);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With 3 pages on item 2, next is 3, which is at least the count, so the pager goes to 0.
        setCurrentItem(next >= adapter.getCount() ? 0 : next);
    }
}
