package com.taobao.cun.ui.toolbar.data;

/**
 * The state of a title bar: its title, colours, back button and separator.
 */
public class ToolbarParams {
    public CharSequence title;
    public CunTitleGravity titleGravity = CunTitleGravity.Left;
    public String titleColor;
    public String themeColor;
    public boolean fullScreen;
    public String bgColor;
    public int titleLines;
    public int subtitleLines;
    public String subtitleColor;
    public String rightText;
    public String leftText;
    public boolean showBack = true;
    public int backIcon;
    public String backColor;
    public String actionColor;
    public boolean showDivider;
    public boolean enabled = true;
}
