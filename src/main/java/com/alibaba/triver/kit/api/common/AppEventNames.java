/*
 * Defines the string names of app lifecycle and loading events. Most names come in Start/Finish
 * pairs, one pair for each loading stage: app info, package request, appx check, package load,
 * render and worker. Only constants are declared here. Each value is the exact string that callers
 * pass or compare, so editing a value changes the name everywhere it is used.
 */
package com.alibaba.triver.kit.api.common;

public class AppEventNames {

    public static final String APP_START = "appStart";
    public static final String APP_LAUNCH = "appLaunch";
    public static final String USER_CANCEL = "userCancel";
    public static final String PACKAGE = "package";
    public static final String APP_INFO = "appInfo";
    public static final String PAGE_LOADED = "pageLoaded";
    public static final String PAGE_START = "pageStart";
    public static final String WORKER_APPX_LOADED = "workerAppxLoaded";
    /**
     * These two names describe counts. Every other name here describes a point in the load
     * sequence.
     */
    public static final String RENDER_RESOURCE_FAILED_COUNT = "renderResourceFailedCount";
    public static final String RENDER_RESOURCE_COUNT = "renderResourceCount";

    /**
     * Each stage gets a Start name and a Finish name so that the two ends of the stage stay
     * distinct. RENDER_START pairs with RENDER_FRAMEWORK_FINISH rather than with a RENDER_FINISH
     * name.
     */
    public static final String APP_INFO_START = "appInfoStart";
    public static final String APP_INFO_FINISH = "appInfoFinish";
    public static final String PACKAGE_REQUEST_START = "packageRequestStart";
    public static final String PACKAGE_REQUEST_FINISH = "packageRequestFinish";
    public static final String APPX_CHECK_START = "appxCheckStart";
    public static final String APPX_CHECK_FINISH = "appxCheckFinish";
    public static final String PACKAGE_LOAD_START = "packageLoadStart";
    public static final String PACKAGE_LOAD_FINISH = "packageLoadFinish";
    public static final String RENDER_START = "renderStart";
    public static final String RENDER_FRAMEWORK_FINISH = "renderFrameworkFinish";
    public static final String RENDER_PAGE_LOADED = "renderPageLoaded";
    // Snapshot
    public static final String SNAPSHOT_HIT = "snapshotHit";
    // 模板页Snapshot
    public static final String TEMPLATE_SNAPSHOT_HIT = "templateSnapshotHit";

    public static final String WORKER_START = "workerStart";
    public static final String WORKER_FINISH = "workerFinish";

    public static final String ERROR_PAGE = "errorPage";
}
