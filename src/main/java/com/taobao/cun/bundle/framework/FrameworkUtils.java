package com.taobao.cun.bundle.framework;

/**
 * Private constructor prevents instances.
 */
public final class FrameworkUtils {

    private FrameworkUtils() {
    }
}
