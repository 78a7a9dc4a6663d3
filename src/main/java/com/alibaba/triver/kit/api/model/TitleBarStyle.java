package com.alibaba.triver.kit.api.model;

/**
 * How a page's title bar looks, from the page's window config.
 */
public class TitleBarStyle {
    public String color;
    public String backgroundImageResize;
    public String backgroundImageUrl;
    public String defaultTitle;
    public String navigationBarBackgroundBg;
    public boolean navigationBarForceEnable;
    public String navigationBarTag;
    public String titleImage;
    /**
     * Boxed Booleans: null means the window config left them unset, which differs from false.
     */
    public Boolean showNavigationBarLogo;
    public Boolean showNavigationBarTitle;
    public Boolean showNavigationBar;
    /**
     * Zero when the config gives no distance.
     */
    public int pullInterceptDistance;
    public boolean transparentTitle;
    public String textStyle;
    /** Whether the bar offers its back button; a bar without it shows none. */
    public boolean enableBack = true;
    /** Whether the bar shows a close button, which closes the app's screen. */
    public boolean showClose;
}
