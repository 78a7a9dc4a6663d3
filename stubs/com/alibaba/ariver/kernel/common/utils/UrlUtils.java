// Stand-in for the kernel's url helper (com.alibaba.ariver.kernel.common.utils.UrlUtils).
package com.alibaba.ariver.kernel.common.utils;

public class UrlUtils {

    /** The part after the first '#' (a mini-program page path), or the url itself when it has none. */
    public static String getHash(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('#');
        return index < 0 ? url : url.substring(index + 1);
    }
}
