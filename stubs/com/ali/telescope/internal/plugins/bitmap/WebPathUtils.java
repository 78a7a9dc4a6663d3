// Stand-in for the performance-probe SDK's page path helpers.
package com.ali.telescope.internal.plugins.bitmap;

import android.net.Uri;
import android.text.TextUtils;

public class WebPathUtils {
    /** The path of a page address, "" when there is none. */
    public static String getUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    /** The path with each run of digits replaced by "*", so pages of one kind share a key. */
    public static String noneNumber(String path) {
        return path == null ? "" : path.replaceAll("[0-9]+", "*");
    }
}
