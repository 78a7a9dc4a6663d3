package com.taobao.cun.bundle.extension.h5container4ca;

/**
 * The app name the H5 bundle was started with ("app-name" of the bundle params).
 */
public class AppInfo {
    /**
     * Static and unset until the bundle starts, so it is null before that.
     */
    public static String appName;
}
