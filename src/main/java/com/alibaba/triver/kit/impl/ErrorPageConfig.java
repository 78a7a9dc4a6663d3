package com.alibaba.triver.kit.impl;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.TitleBarStyle;

import unnamed.AppPageContext;
import unnamed.AppInfo2;

/**
 * Minimal page context for the app load error page: it always reports the first, non-tab,
 * non-embedded page at index 0 with no URL or start params.
 */
class ErrorPageConfig implements AppPageContext {
    final AppLoadProxyImpl proxy;
    final AppInfo2 pageInfo;

    ErrorPageConfig(AppLoadProxyImpl proxy, AppInfo2 pageInfo) {
        this.proxy = proxy;
        this.pageInfo = pageInfo;
    }

    @Override
    public TitleBarStyle getTitleBarStyle() {
        TitleBarStyle style = new TitleBarStyle();
        style.backgroundColor = "#666666";
        style.style = "light";
        style.enableBack = false;
        style.showClose = true;
        return style;
    }

    @Override
    public void closePage() {

    }

    @Override
    public AppInfo2 getAppInfo() {
        return pageInfo;
    }

    @Override
    public void setVisible(boolean b) {
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public boolean isFirstPage() {
        return true;
    }

    @Override
    public boolean isTabPage() {
        return false;
    }

    @Override
    public boolean isTranslucent() {
        return false;
    }

    @Override
    public boolean isFullScreen(){
        return false;
    }

    @Override
    public boolean isEmbedded() {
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
