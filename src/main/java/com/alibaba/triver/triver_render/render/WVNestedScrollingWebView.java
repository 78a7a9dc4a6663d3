/*
 * Extends WMLTRWebView as a NestedScrollingChild so vertical drags are offered to a nested
 * scrolling parent before and after the web view scrolls. coreDispatchTouchEvent works on a copy
 * of each touch event. ACTION_DOWN resets the offset, records the y position and starts a vertical
 * nested scroll; ACTION_MOVE routes the drag delta through pre-scroll, the web view and
 * post-scroll; ACTION_UP or ACTION_CANCEL stops it. The nested-scrolling interface methods all
 * forward to one NestedScrollingChildHelper.
 */
package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.uc.webview.export.extension.UCExtension;

/**
 * Nested scroll adaption for ucwebview
 */
public class WVNestedScrollingWebView extends WMLTRWebView implements NestedScrollingChild {
    /**
     * Must be set before setNestedScrollingEnabled is called, because that override dereferences
     * it.
     */
    private NestedScrollingChildHelper childHelper;
    public int lastTouchY;
    /**
     * Sum of the amounts added since the last ACTION_DOWN; each copied event is shifted by it
     * before dispatch.
     */
    public int nestedOffsetY;
    /**
     * Filled as the offset-in-window array by dispatchNestedPreScroll and reused by
     * dispatchNestedScroll.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Filled as the consumed array by dispatchNestedPreScroll, so index 1 holds how much of dy the
     * parent took.
     */
    private final int[] scrollOffset = new int[2];

    public WVNestedScrollingWebView(Context context, Page page) {
        super(context, page);
        this.childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent event) {
        boolean result;
        UCExtension ext = getUCExtension();
        // When the UC extension reports it ignores touch events, ancestors are asked not to
        // intercept; otherwise interception is allowed again.
        if (ext != null) {
            if (ext.ignoreTouchEvent()) {
                requestDisallowInterceptTouchEvent(true);
            } else {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        // A copy is edited so the offsets below never change the caller's event.
        MotionEvent e = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(e);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // The raw y is read before offsetting, so lastTouchY tracks unshifted positions.
        int y = (int) e.getY();
        e.offsetLocation(0, (float) nestedOffsetY);
        RVLogger.d("NestedScrollWebView", "coreDispatchTouchEvent: " + nestedOffsetY + " " + lastTouchY);
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up: lastTouchY 500 and y 480 give 20; if the
                // parent consumes 15, only 5 remains.
                int deltaY = lastTouchY - y;
                lastTouchY = y;
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    // Subtracting the window offset keeps the next delta from counting the view's
                    // own movement.
                    lastTouchY = y - scrollConsumed[1];
                    e.offsetLocation(0, -scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                result = super.coreDispatchTouchEvent(e);
                if (dispatchNestedScroll(0, scrollConsumed[1], 0, deltaY, scrollConsumed)) {
                    e.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                return result;
            }
            case MotionEvent.ACTION_DOWN:
                result = super.coreDispatchTouchEvent(e);
                lastTouchY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                return result;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                result = super.coreDispatchTouchEvent(e);
                stopNestedScroll();
                return result;
        }
        // Other actions, such as extra pointers, are passed on to the WebView.
        return super.coreDispatchTouchEvent(e);
    }

    // Nested Scroll implements
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
