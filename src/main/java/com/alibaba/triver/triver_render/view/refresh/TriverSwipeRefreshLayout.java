/*
 * Tracks a downward pull in touch coordinates from the down point and drives a small state machine
 * (NONE, PULL_TO_REFRESH, REFRESHING) through moveTo, which tells the pull listener only on real
 * changes. Intercepting lets the child keep taps and upward scrolls; only a downward move is taken
 * over. Refresh ends only when setRefreshing(false) is called, and until then every touch is
 * ignored.
 */
package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a page's render view and lets it be pulled down: past the pull distance the listener hears
 * onReachDistance, released past the refresh distance (with refresh enabled) the page refreshes
 * (onRefresh) until setRefreshing(false), which resets the pull (onReset). The pull listener hears each
 * pulled distance, the refresh and the pull's state changes.
 */
public class TriverSwipeRefreshLayout extends FrameLayout {
    /**
     * Release threshold in pixels used when distanceToRefresh is zero or less.
     */
    private static final int DEFAULT_DISTANCE_TO_REFRESH = 200;

    public interface ReachDistanceRefreshListener {
        boolean onReachDistance();

        void onReset();

        void onRefresh();
    }

    public interface OnPullRefreshListener {
        void onPullDistance(int distance);

        void onRefreshStateChanged(RefreshHeader.RefreshState oldState, RefreshHeader.RefreshState newState);

        void onRefresh();
    }

    private OnPullRefreshListener pullListener;
    private RefreshHeader.RefreshState state = RefreshHeader.RefreshState.NONE;
    private boolean autoLoadMoreEnabled;
    private boolean pullRefreshEnabled;
    private boolean loadMoreEnabled;
    private boolean secondFloorEnabled;
    /**
     * Zero or less turns off onReachDistance entirely.
     */
    private int pullRefreshDistance;
    private int distanceToRefresh;
    private boolean refreshing;
    /**
     * A value of -1 means no down point is known, so any pull counts as zero.
     */
    private float downY = -1;
    private RefreshHeader header;
    private ReachDistanceRefreshListener listener;

    public TriverSwipeRefreshLayout(Context context) {
        super(context);
    }

    public void enablePullRefresh(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullRefreshEnable(boolean enabled) {
        enablePullRefresh(enabled);
    }

    public void setLoadMoreEnable(boolean enabled) {
        enableLoadMore(enabled);
    }

    public void setAutoLoadMoreEnable(boolean enabled) {
        this.autoLoadMoreEnabled = enabled;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullListener = listener;
    }

    /**
     * The state is updated even when it is unchanged, but the listener hears only an actual
     * change; for example, repeated moves report NONE to PULL_TO_REFRESH just once.
     */
    private void moveTo(RefreshHeader.RefreshState newState) {
        RefreshHeader.RefreshState oldState = state;
        state = newState;
        if (pullListener != null && oldState != newState) {
            pullListener.onRefreshStateChanged(oldState, newState);
        }
    }

    public void enableLoadMore(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void enableSecondFloor(boolean enabled) {
        this.secondFloorEnabled = enabled;
    }

    public void setPullRefreshDistance(int distance) {
        this.pullRefreshDistance = distance;
    }

    public void setDistanceToRefresh(int distance) {
        this.distanceToRefresh = distance;
    }

    public void setReachDistanceRefreshListener(ReachDistanceRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * A previous header is removed first, so at most one header is ever added by this method; the
     * new one starts with the current refreshing visibility.
     */
    public void setHeaderView(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setRefreshing(refreshing);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RefreshHeader getRefresHeader() {
        return header;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    /** With notify, a refresh started here is told to the listener as if the page was pulled. */
    public void setRefreshing(boolean refreshing, boolean notify) {
        // A repeated value is ignored, so no callback fires twice for the same start or stop.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (header != null) {
            header.setRefreshing(refreshing);
        }
        // The header is updated before the state change and the callbacks, so listeners already
        // see the new visibility.
        moveTo(refreshing ? RefreshHeader.RefreshState.REFRESHING : RefreshHeader.RefreshState.NONE);
        if (refreshing && notify && pullListener != null) {
            pullListener.onRefresh();
        }
        // Stopping always tells onReset, while starting tells onRefresh only with notify; a silent
        // programmatic start reaches neither listener's onRefresh.
        if (listener != null) {
            if (refreshing && notify) {
                listener.onRefresh();
            } else if (!refreshing) {
                listener.onReset();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded here because the child may consume the down event and
        // onTouchEvent would then never see it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Interception applies only to a move below the down point while pull is enabled and no
        // refresh runs.
        return pullRefreshEnabled && !refreshing && downY >= 0 && ev.getY() - downY > 0
                && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture to others while disabled or refreshing.
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        // The distance is taken before the switch, so on a down event it is stale but unused.
        float pulled = downY < 0 ? 0 : ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulled > 0) {
                    moveTo(RefreshHeader.RefreshState.PULL_TO_REFRESH);
                    if (pullListener != null) {
                        pullListener.onPullDistance((int) pulled);
                    }
                }
                // This fires on every move at or past the distance, not once per pull.
                if (pullRefreshDistance > 0 && pulled >= pullRefreshDistance && listener != null) {
                    listener.onReachDistance();
                }
                return true;
            case MotionEvent.ACTION_UP:
                downY = -1;
                // For example, with distanceToRefresh at 0 the threshold is 200: a release 250 px
                // below the down point starts a notified refresh, while 150 px resets to NONE and
                // calls onReset.
                if (pulled >= (distanceToRefresh > 0 ? distanceToRefresh : DEFAULT_DISTANCE_TO_REFRESH)) {
                    setRefreshing(true, true);
                } else {
                    moveTo(RefreshHeader.RefreshState.NONE);
                    if (listener != null) {
                        listener.onReset();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                moveTo(RefreshHeader.RefreshState.NONE);
                if (listener != null) {
                    listener.onReset();
                }
                return true;
            // Any other action, such as a second pointer, clears the down point, so the rest of
            // that gesture pulls zero and is no longer intercepted.
            default:
                downY = -1;
                return false;
        }
    }
}
