package com.taobao.cun.ui.xrecyclerview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A pull-to-refresh header of a list: it grows with the pull, holds a state (0 idle, 1 pulled past
 * the threshold, 2 refreshing, 3 done) and tells on release whether a refresh starts.
 */
public abstract class BaseRefreshHeader extends LinearLayout {

    public BaseRefreshHeader(Context context) {
        super(context);
    }

    public BaseRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setState(int state);

    public abstract int getState();

    /**
     * Starts the done phase; after the collapse the header returns to state 0.
     */
    public abstract void scheduleRefreshDone();

    public abstract int getVisibleHeight();

    /**
     * Delta is the finger's raw movement in px since the last event, positive downward.
     */
    public abstract void onMove(float delta);

    public abstract boolean onRelease();
}
