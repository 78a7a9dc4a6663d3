package com.taobao.browser.utils;

import android.text.TextUtils;

/**
 * Helpers of the browser pages.
 */
public class BrowserCommonUtil {

    /** A link without a scheme ("//host/..." or "host/...") is opened over http. */
    public static String dealScheme(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return url.startsWith("//") ? "http:" + url : "http://" + url;
    }
}
