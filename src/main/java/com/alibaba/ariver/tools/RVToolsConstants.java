/*
 * Shared names for the tools classes: the log tag prefix, the link-group lifetime (15 minutes,
 * 900000 ms), a debug server address, the offline-mode config and extra keys, and the start-param
 * key for the link group.
 */
package com.alibaba.ariver.tools;

public class RVToolsConstants {
    public static final String LOG_TAG_PREFIX = "RVTools_";
    // linkgroup 有效时间，ms
    public static final long LINK_GROUP_TIMEOUT_MS = 15 * 60 * 1000;
    public static final String DEBUG_SERVER_URL = "http://jsapi.example:9999/ry";

    // 标示工具是否允许离线模式
    public static final String OFFLINE_MODE_CONFIG_KEY = "ta_rvtools_offline_mode";
    public static final String OFFLINE_MODE_EXTRA_KEY = "rvtoolsEnableOfflineMode";
    /**
     * The online initializer stores the resolved link group in startParams under this key.
     */
    public static final String LINK_GROUP_KEY = "RVTools_linkGroup";
}
