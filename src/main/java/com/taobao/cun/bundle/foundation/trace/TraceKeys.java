/*
 * Groups the string constants PerformanceTimer uses for AppMonitor metrics: page names, measure
 * and startup step names, dimension names, and module and point names. The nested classes are
 * inner classes but hold only compile-time constants, so they are read as
 * TraceKeys.StartUpKeys.TIME without any instance.
 */
package com.taobao.cun.bundle.foundation.trace;

/**
 * 日志追踪常量类
 */
@Deprecated
public class TraceKeys {

    /**
     * Page name strings, in the form a caller can pass as pageName to PerformanceTimer page
     * timing.
     */
    public class PageKeys {
        /* start up page */
        public static final String START_APP = "START_APP";

        /* home page */
        public static final String HOME_PAGE = "HOME_PAGE";

        /* detail page */
        public static final String DETAIL_PAGE = "DETAIL_PAGE";

        /* common web page */
        public static final String WEB_PAGE = "WEB_PAGE";

        /* order detail page */
        public static final String ORDER_DETAIL_PAGE = "ORDER_DETAIL_PAGE";

        /* order list page */
        public static final String ORDER_LIST_PAGE = "ORDER_LIST_PAGE";

        /* 购物车 */
        public static final String HOPCART_PAGE = "HOPCART_PAGE";

        /* tab 消息列表 */
        public static final String MSG_LIST_PAGE = "MSG_LIST_PAGE";
    }

    /**
     * TIME and RESPONSE_TIME are the measures for page and H5 timing; registerMonitors registers
     * each remaining constant as a measure of the startup point.
     */
    public class StartUpKeys {
        public static final String TIME = "time"; // time in millisecond
        public static final String RESPONSE_TIME = "responseTime";

        public static final String MULTI_DEX = "MULTI_DEX";
        public static final String APP_CONFIG = "APP_CONFIG";

        public static final String DEVICE_INFO = "DEVICE_INFO";
        public static final String APP_MONITOR = "APP_MONITOR";
        public static final String MTOP = "MTOP";
        public static final String UT = "UT";
        public static final String NETWORK = "NETWORK";
        public static final String BUNDLES = "BUNDLES";

        public static final String HOT_PATCH = "HOT_PATCH";
    }

    /**
     * Dimension names: page for native page timing, pageUrl for H5 timing.
     */
    public class DimensionKeys {
        public static final String PAGE = "page";
        public static final String PAGE_URL = "pageUrl";
    }

    /**
     * Module names for page and H5 timing, while START_UP is passed as the point for startup.
     */
    public class PerformanceKeys {
        public static final String PAGE_PERFORMANCE = "PagePerformance";
        public static final String H5_PERFORMANCE = "H5_Performance";
        public static final String START_UP = "startUp";
    }

    /**
     * Point names for page and H5 timing, while PROCESS_TRACK is passed as the module for startup,
     * the reverse of the other two.
     */
    public class ResponseKeys {
        public static final String PAGE_RESPONSE = "PageResponse";
        public static final String H5_NATIVE_RT = "H5_NATIVE_RT";
        public static final String PROCESS_TRACK = "processTrack";
    }

}
