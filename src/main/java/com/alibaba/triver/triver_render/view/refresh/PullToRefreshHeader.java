package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

/**
 * The header of a page that refreshes when pulled down.
 */
public class PullToRefreshHeader extends RefreshHeader {

    /**
     * Keeps the base header's behaviour: hidden unless refreshing, and NORMAL style until set.
     */
    public PullToRefreshHeader(Context context) {
        super(context);
    }
}
