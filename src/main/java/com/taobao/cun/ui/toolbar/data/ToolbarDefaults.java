package com.taobao.cun.ui.toolbar.data;

/**
 * Colours ("#RRGGBB") a toolbar takes when its page sets none; the application sets them at start.
 */
public class ToolbarDefaults {
    /**
     * Read when a ToolbarParams is made, so later changes do not reach existing ones.
     */
    public static String defaultTitleColor = "#000000";
    public static String defaultThemeColor = "#FFFFFF";
}
