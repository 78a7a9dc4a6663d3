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
    public Boolean showNavigationBarLogo;
    public Boolean showNavigationBarTitle;
    public Boolean showNavigationBar;
    public int pullInterceptDistance;
    public boolean transparentTitle;
    public String textStyle;
}
