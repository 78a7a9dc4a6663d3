/*
 * A FrameLayout that wraps a ScrollView, whose content layout holds the marquee item views stacked
 * at offsets of one item height. Motion comes from a scroll task posted on a main-looper Handler.
 * start rewinds the content and posts the task after 20 ms; resume reposts it after durationTime /
 * itemHeight ms; pause, stop and setItems drop everything queued. The handler also clears
 * resetPending when it gets a MSG_RESET message. The timing fields, scrollPosition and autoScroll
 * are package-visible and shared with the scroll task.
 */
package com.alibaba.aliweex.adapter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.VenueViewResourceIds;

@SuppressLint("HandlerLeak")
public class Marquee extends FrameLayout {
    FrameLayout contentLayout;
    long startOffset;
    long stepDelay;
    long durationTime;
    long intervalTime;
    long delayTime;
    private Context context;
    private final static int MSG_RESET = 1;
    Handler handler = new MarqueeHandler(Looper.getMainLooper());
    private ScrollView scrollView;
    int scrollPosition;
    boolean resetPending;

    public Marquee(Context context) {
        this(context, null);
    }

    public Marquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public View getRealView() {
        return contentLayout;
    }

    private void initView() {
        delayTime = 0;
        intervalTime = 5000;
        durationTime = 500; // ms
        stepDelay = 1;
        startOffset = 0;
        autoScroll = true;
        scrollPosition = 0;

        items = new ArrayList<View>();
        LayoutInflater.from(context).inflate(VenueViewResourceIds.layout.huichang_marquee_layout, this, true);
        scrollView = findViewById(VenueViewResourceIds.id.huichang_marquee_scroll_view);
        contentLayout = findViewById(VenueViewResourceIds.id.huichang_marquee_layout);
    }

    /**
     * Negative delays are dropped silently instead of being posted.
     */
    void postDelayedIfValid(Runnable runnable, long delayMillis) {
        if (handler == null || delayMillis < 0) {
            return;
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    final void postRunnable(Runnable runnable) {
        if (handler == null) {
            return;
        } else {
            handler.post(runnable);
        }
    }

    public class MarqueeHandler extends Handler {

        public MarqueeHandler(Looper looper) {
            super(looper);

        }

        /**
         * Only MSG_RESET is handled, and it only clears resetPending; resume also clears that flag
         * directly.
         */
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    resetPending = false;
                    break;
            }
        }
    }

    private Runnable scrollRunnable = new MarqueeScrollTask(this);
    boolean autoScroll;

    /**
     * Clears everything queued, including MSG_RESET messages, then rewinds the content and
     * position before posting the first scroll step.
     */
    public void start() {
        if (handler == null) {
            return;
        } else {
            handler.removeCallbacksAndMessages(null);
        }

        contentLayout.scrollTo(0, 0);
        scrollPosition = 0;
        postDelayedIfValid(scrollRunnable, 20);
    }

    int itemHeight;

    /**
     * Removes only the scroll task, leaving other queued messages in place. The delay uses integer
     * division, so durationTime 500 with itemHeight 1000 gives 0, and the task is posted at once.
     */
    public void resume() {
        if (handler == null) {
            return;
        } else {
            handler.removeCallbacks(scrollRunnable);
        }

        resetPending = false;

        // Nothing is scheduled until setItems has supplied a positive item height, which also
        // avoids dividing by zero.
        if (itemHeight <= 0) {
            return;
        }
        postDelayedIfValid(scrollRunnable, (durationTime / itemHeight));
    }

    public void pause() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    List<View> items;

    /**
     * ll must be non-null. Its width and height size the scroll view, and its height becomes the
     * spacing between items; MATCH_PARENT or WRAP_CONTENT are negative values, which make resume
     * do nothing.
     */
    public void setItems(List<View> items, LayoutParams ll) {
        handler.removeCallbacksAndMessages(null);
        contentLayout.removeAllViews();
        this.items.clear();
        this.items.addAll(items);

        LayoutParams newLP = new LayoutParams(ll.width, ll.height);
        newLP.setMargins(0, 0, 0, 0);
        this.scrollView.setLayoutParams(newLP);

        this.itemHeight = ll.height;

        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        LayoutParams lp;
        for (int j = 0, len = this.items.size(); j < len; j++) {
            View view = this.items.get(j);
            view.measure(width, height);
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
            // The top margin puts item j at j times itemHeight; for example, with a height of 40
            // px the third item sits at 80 px. indexOf finds the first equal element, which is j
            // only when the list has no repeats.
            lp.setMargins(0, this.itemHeight * this.items.indexOf(view), 0, 0);
            view.setLayoutParams(lp);
            view.forceLayout();
            view.requestLayout();
            contentLayout.addView(view, lp);
        }
    }

    /**
     * Has the same effect as pause; the item views and the current scroll stay where they are.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
