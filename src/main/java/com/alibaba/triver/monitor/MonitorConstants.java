/*
 * Shared string constants for monitoring: a log tag, a page type, and action names for updating
 * page names, URLs, properties and parameters, custom advance, skipping pages, and page appear or
 * disappear events.
 */
package com.alibaba.triver.monitor;

public class MonitorConstants {

    /**
     * Wrapped by RVLogger.makeLogTag for the tagged debug and error logs in
     * TriverPerformanceAndErrorTracker.
     */
    public static final String MONITOR_TAG = "TRMonitor";

    // Page Type
    public static final String PAGE_TYPE_MINI_APP = "Page_MiniApp";

    // Actions
    public static final String ACTION_UPDATE_PAGE_NAME = "updatePageName";
    public static final String ACTION_UPDATE_PAGE_URL = "updatePageUrl";
    public static final String ACTION_UPDATE_PAGE_PROPERTIES = "updatePageProperties";
    public static final String ACTION_UPDATE_NEXT_PAGE_PROPERTIES = "updateNextPageProperties";
    public static final String ACTION_UPDATE_PAGE_UTPARAM = "updatePageUtparam";
    public static final String ACTION_UPDATE_NEXT_PAGE_UTPARAM = "updateNextPageUtparam";
    public static final String ACTION_CUSTOM_ADVANCE = "customAdvance";
    public static final String ACTION_SKIP_PAGE = "skipPage";

    public static final String ACTION_PAGE_APPEAR = "pageAppear";
    public static final String ACTION_PAGE_DISAPPEAR = "pageDisappear";
}
