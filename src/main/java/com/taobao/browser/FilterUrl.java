package com.taobao.browser;

import android.content.Context;

/**
 * A page's own URL rule (registered with UrlFilter.registerURLFilter): picks the filter for a URL, or null
 * when the rule does not apply.
 */
public interface FilterUrl {
    /**
     * url is the URL about to load, and context is the page's.
     */
    BaseFilter getFilter(String url, Context context);
}
