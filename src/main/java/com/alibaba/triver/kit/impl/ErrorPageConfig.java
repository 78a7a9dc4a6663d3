/*
 * Minimal AppPageContext handed to the error view and the error-page title bar by
 * AppLoadProxyImpl.onAppLoadError. It returns the app instance it was given and a fixed title
 * style: colour #666666, light text, no back button, and the close button shown. Everything else
 * is constant: the page counts as in config, with no tab bar, no sub-page and no query match. Its
 * index is 0, its uri and start parameters are null, and reloadPage and setTransparentTitle do
 * nothing.
 */
package com.alibaba.triver.kit.impl;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.TitleBarStyle;

import unnamed.AppPageContext;
import unnamed.MiniAppInstance;

class ErrorPageConfig implements AppPageContext {
    final AppLoadProxyImpl proxy;
    final MiniAppInstance pageInfo;

    ErrorPageConfig(AppLoadProxyImpl proxy, MiniAppInstance pageInfo) {
        this.proxy = proxy;
        this.pageInfo = pageInfo;
    }

    @Override
    public TitleBarStyle getPageData() {
        TitleBarStyle style = new TitleBarStyle();
        style.color = "#666666";
        style.textStyle = "light";
        style.enableBack = false;
        style.showClose = true;
        return style;
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public MiniAppInstance getAppWrapper() {
        return pageInfo;
    }

    @Override
    public void setTransparentTitle(boolean b) {
    }

    @Override
    public String getPageUri() {
        return null;
    }

    @Override
    public boolean isPageInConfig() {
        return true;
    }

    @Override
    public boolean isTabBarPage() {
        return false;
    }

    @Override
    public boolean hasTabBar() {
        return false;
    }

    @Override
    public boolean isSubPage(){
        return false;
    }

    @Override
    public boolean isPageQueryMatch() {
        return false;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public Bundle getStartParams() {
        return null;
    }
}
