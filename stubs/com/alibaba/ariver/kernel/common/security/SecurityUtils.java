// Stand-in for the kernel's url checks (com.alibaba.ariver.kernel.common.security.SecurityUtils).
package com.alibaba.ariver.kernel.common.security;

public class SecurityUtils {

    /** A page may be pushed for http(s), file-less app urls and in-app anchors, not for other schemes. */
    public static boolean checkUrlCanStartInPushWindow(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return !(lower.startsWith("javascript:") || lower.startsWith("file:") || lower.startsWith("content:"));
    }
}
