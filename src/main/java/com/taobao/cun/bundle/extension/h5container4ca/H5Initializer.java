package com.taobao.cun.bundle.extension.h5container4ca;

/**
 * Start and stop hooks of the H5 bundle after the web container is set up; it keeps whether it runs.
 */
public class H5Initializer {
    /**
     * init and release only toggle this flag; calling either twice does no harm.
     */
    static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void release() {
        initialized = false;
    }
}
