package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

/**
 * The plain header of a page that may be pulled down without refreshing.
 */
public class TriverRefreshHeader extends RefreshHeader {

    /**
     * Keeps the base header's behaviour: hidden unless refreshing, and NORMAL style until set.
     */
    public TriverRefreshHeader(Context context) {
        super(context);
    }
}
