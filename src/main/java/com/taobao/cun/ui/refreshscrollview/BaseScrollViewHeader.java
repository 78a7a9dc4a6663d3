/*
 * Base for a pull-to-refresh header whose exposure is driven by its top margin inside a
 * LinearLayout parent. Each setTopMargin call updates the layout params, then computes the visible
 * height and its ratio to the header height and passes both to dispatchScrollProgress. That method
 * moves the state between normal, ready, refreshing and done before it notifies every scroll
 * listener. Subclasses supply the header height and the visual reaction to each state through the
 * abstract hooks.
 */
package com.taobao.cun.ui.refreshscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScrollViewHeader extends RelativeLayout {

    private static final String TAG = "BaseScrollViewHeader";

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private int state = STATE_NORMAL;

    /**
     * top Margin Value
     */
    private int topMargin = 0;

    /**
     * last top margin
     */
    private int lastTopMargin = -12580;

    /**
     * 列表页刷新需要下拉滚动的事件监听器
     */
    private List<ScrollListener> listeners = new ArrayList<>();

    /**
     * Decides whether reaching the full header height moves to refreshing instead of ready;
     * setState and setRefreshing write it.
     */
    private boolean refreshing;//当前是否正在刷新状态

    public BaseScrollViewHeader(Context context) {
        super(context);
    }

    public BaseScrollViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void initView(Context context);

    public int getState() {
        return state;
    }

    /**
     * The same state is ignored, so the hooks fire only on a change; an unknown value skips the
     * hooks and leaves refreshing as it was, but is still stored.
     */
    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                onIdle();
                refreshing = false;
                break;
            case STATE_READY:
                onReady();
                refreshing = false;
                break;
            case STATE_REFRESHING:
                onRefreshing();
                refreshing = true;
                break;
            case STATE_DONE:
                onDone();
                refreshing = false;
                break;
            default:
                break;
        }
        this.state = state;
    }

    public abstract void onIdle();

    public abstract void onReady();

    public abstract void onRefreshing();

    public abstract void onDone();

    /**
     * 刷新完成状态停留的时间,单位毫秒,子类覆盖此方法来自定义合理停留时间
     *
     * @return
     */
    public int getRefreshDoneStateStayDuration() {
        // Zero milliseconds by default.
        return 0;
    }

    /**
     * set margin Top of spinner
     *
     * @param topMargin
     */
    public void setTopMargin(int topMargin) {
        // Repeating the previous margin returns early, so listeners are not notified twice for the
        // same position.
        if (topMargin == this.lastTopMargin) {
            return;
        }
        // The cast requires the header's parent to give it LinearLayout params; other params throw
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
        lp.topMargin = topMargin;
        this.topMargin = topMargin;
        setLayoutParams(lp);
        // For example, a header height of 200 and a margin of -50 give a visible height of 150 and
        // a progress of 0.75, while a margin of +40 gives 240 and 1.2. A header height of zero
        // yields infinity or NaN instead of an exception.
        float progress = getVisibleHeight() / (float) getHeaderHeight();
        dispatchScrollProgress(getVisibleHeight(), progress);
        lastTopMargin = topMargin;
    }

    /**
     * get margin Top of spinner
     *
     * @return margin Top
     */
    public int getTopMargin() {
        return this.topMargin;
    }

    /**
     * 获取当前头部可见区域的高度
     *
     * @return
     */
    public int getVisibleHeight() {
        int height = 0;
        // Both branches work out to the header height plus topMargin, so a margin below minus the
        // header height gives a negative height.
        if (topMargin <= 0) {
            height = getHeaderHeight() - Math.abs(topMargin);
        } else {
            height = getHeaderHeight() + topMargin;
        }
        return height;
    }

    /**
     * 获取header的高度
     *
     * @return
     */
    public abstract int getHeaderHeight();

    public void addScrollListener(ScrollListener listener) {
        // Duplicates are ignored, so each listener is called once per dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearScrollListeners() {
        listeners.clear();
    }

    /**
     * Only sets the flag; it calls no hook and does not change the state.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }


    /**
     * At most one transition per call: done returns to normal once fully hidden, ready falls back
     * to normal below the header height, and normal moves on to refreshing or ready at the full
     * height. Nothing here leaves refreshing; that needs an outside setState.
     */
    public void dispatchScrollProgress(int scrollY, float progress) {
        if (getState() == STATE_DONE && scrollY <= 0) {
            setState(STATE_NORMAL);
        } else if (getState() == STATE_READY && scrollY < getHeaderHeight()) {
            setState(STATE_NORMAL);
        } else if (getState() == STATE_NORMAL && scrollY >= getHeaderHeight()) {
            setState(refreshing?STATE_REFRESHING:STATE_READY);
        }
        for (ScrollListener listener : listeners) {
            listener.onScroll(scrollY, progress);
        }
    }

    public interface ScrollListener {
        public void onScroll(int scrollY, float progress);
    }

}
