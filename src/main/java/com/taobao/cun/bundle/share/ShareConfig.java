package com.taobao.cun.bundle.share;

/**
 * The app ids the share channels are registered under, for debug and release builds.
 */
public class ShareConfig {
    /**
     * Each value must be the app id registered with the channel for that build type.
     */
    public static final String DEBUG_DDING_APP_ID = "YOUR_DDING_APP_ID_DEBUG";
    public static final String RELEASE_DDING_APP_ID = "YOUR_DDING_APP_ID";
}
