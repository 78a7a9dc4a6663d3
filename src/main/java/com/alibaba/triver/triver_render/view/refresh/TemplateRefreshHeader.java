package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

/**
 * The header of a refreshing page of a template app.
 */
public class TemplateRefreshHeader extends RefreshHeader {

    /**
     * Keeps the base header's behaviour: hidden unless refreshing, and NORMAL style until set.
     */
    public TemplateRefreshHeader(Context context) {
        super(context);
    }
}
