package com.taobao.browser;

import android.content.Context;

/**
 * Takes the URL: it does not load in the page. Used for the URLs the opener overrides (_overrideUrl); the
 * opener learns of it when the page closes.
 */
public class DefaultFilter extends BaseFilter {
    @Override
    public boolean doFilter(Context context, String url) {
        return true;
    }
}
