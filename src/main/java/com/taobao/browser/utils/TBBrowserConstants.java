package com.taobao.browser.utils;

/**
 * Shared state of browser pages.
 */
public class TBBrowserConstants {
    /** The title the current page was opened with ("myBrowserTitle"). */
    public static String tempBrowserTitle;
    /** Set when a page closed itself to go back to the page below. */
    public static boolean ACTIVITY_FROM_WEBVIEW_POP;
    /** Run on a page opened with hasCustomButton=true once it finished loading; it does nothing. */
    public static final String Injectjs = "javascript:void(0);";
    /** Key of the SPDY degrade flag in the "browserSP" config storage. */
    public static final String Spyd_demote = "spdy_demote";
}
