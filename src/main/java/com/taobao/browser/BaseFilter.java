package com.taobao.browser;

import android.content.Context;

/**
 * What a page does with a URL its FilterUrl picked.
 */
public abstract class BaseFilter {
    /** True when the URL was taken and must not load in the page. */
    public abstract boolean doFilter(Context context, String url);
}
