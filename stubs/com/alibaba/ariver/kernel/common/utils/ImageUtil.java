// Stand-in for the kernel's image helper (com.alibaba.ariver.kernel.common.utils.ImageUtil).
package com.alibaba.ariver.kernel.common.utils;

public class ImageUtil {

    /** Whether the url is an inline base64 image ("data:image/...;base64,..."). */
    public static boolean isBase64Url(String url) {
        return url != null && url.startsWith("data:") && url.contains(";base64,");
    }
}
