package com.taobao.browser.utils;

/**
 * Small helpers of the browser.
 */
public class SimpleMethodUtils {

    /** Closes c when it is not null, ignoring a failure to close. */
    public static void closeAutoCloseable(AutoCloseable c) {
        if (c == null) {
            return;
        }
        try {
            // Catches Exception, not Throwable, so errors still propagate.
            c.close();
        } catch (Exception ignored) {
        }
    }
}
