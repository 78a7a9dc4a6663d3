// Stand-in for the kernel's url helper (com.alibaba.ariver.kernel.common.utils.UrlUtils).
package com.alibaba.ariver.kernel.common.utils;

import android.net.Uri;

public class UrlUtils {

    /** The url parsed, or null when there is none or it can't be parsed. */
    public static Uri parseUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }

    /** The part after the first '#' (a mini-program page path), or the url itself when it has none. */
    public static String getHash(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('#');
        return index < 0 ? url : url.substring(index + 1);
    }

    /** Resolves a url against the url of the page it comes from ("pages/a" next to "index.html#pages/b"). */
    public static String mergeUrl(String base, String url) {
        if (url == null || url.contains("://") || base == null) {
            return url;
        }
        int hash = base.indexOf('#');
        String root = hash >= 0 ? base.substring(0, hash) : base;
        return url.startsWith("#") ? root + url : root + "#" + (url.startsWith("/") ? url.substring(1) : url);
    }
}
