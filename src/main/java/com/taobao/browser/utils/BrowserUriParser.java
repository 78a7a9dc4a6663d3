package com.taobao.browser.utils;

import unnamed.UrlData;

/**
 * Turns a parsed URL back into the URL to open.
 */
public class BrowserUriParser {
    public static String toUri(UrlData.UrlInfo info) {
        // Returns the stored URL as it is; info must not be null.
        return info.url;
    }
}
