package com.taobao.cun.ui.toolbar.data;

/**
 * What a toolbar shows; ToolbarHelper keeps it up to date. Colours are "#RRGGBB" text.
 */
public class ToolbarParams {
    public CharSequence title;
    public CunTitleGravity titleGravity = CunTitleGravity.Left;
    /**
     * Copied from ToolbarDefaults when this object is made.
     */
    public String titleColor = ToolbarDefaults.defaultTitleColor;
    public String themeColor = ToolbarDefaults.defaultThemeColor;
    public String backColor;
    public String actionColor;
    /** separator colour */
    public String bgColor;
    /** popup text colour */
    public String subtitleColor;
    /** popup background colour */
    public String rightText;
    /** popup divider colour */
    public String leftText;
    /** separator shown */
    public boolean fullScreen;
    /** separator height in px */
    public int titleLines;
    /** toolbar elevation in px */
    public int subtitleLines;
    /**
     * The back button shows and the toolbar is enabled unless a page turns them off.
     */
    public boolean showBack = true;
    public int backIcon;
    public boolean showDivider;
    public boolean enabled = true;
}
