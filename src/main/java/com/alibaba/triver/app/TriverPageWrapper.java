/*
 * Adapts one Ariver Page, paired with its app wrapper, to AppPageContext: it reports where the
 * page sits in the app (index, sub page, tab page, listed in app.json), matches it against the
 * page query of the launch URL, and forwards reload and title changes to the page. The title bar
 * style is built from the page's start params on first request and then cached on the page.
 */
package com.alibaba.triver.app;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.triver.kit.api.model.TitleBarStyle;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.PageUtils;

import unnamed.MiniAppInstance;
import unnamed.AppPageContext;

public class TriverPageWrapper implements AppPageContext {
    private static final String TAG = "AriverTriver:TriverPageWrapper";

    private Page page;
    private TriverAppWrapper appWrapper;

    public TriverPageWrapper(Page page, TriverAppWrapper appWrapper) {
        this.page = page;
        this.appWrapper = appWrapper;
    }

    @Override
    public MiniAppInstance getAppWrapper() {
        return this.appWrapper;
    }

    @Override
    public String getPageUri() {
        return page.getPageURI();
    }

    @Override
    public TitleBarStyle getPageData() {
        // Built once from the page start params and stored on the page, so later calls and other
        // readers of TitleBarStyle get that same value.
        TitleBarStyle titleBarStyle = page.getData(TitleBarStyle.class);
        if (titleBarStyle == null) {
            titleBarStyle = CommonUtils.convertWindowModel(page.getStartParams());
            page.setData(TitleBarStyle.class, titleBarStyle);
        }
        return titleBarStyle;
    }

    @Override
    public boolean isPageInConfig() {
        // A tab page always counts; otherwise the page must be listed in the app config and sit at
        // index 0. With no page or app the answer defaults to true.
        if (page != null && page.getApp() != null) {
            if (page.getApp().getAppContext() != null &&
                    page.getApp().getAppContext().getTabBar() != null &&
                    page.getApp().getAppContext().getTabBar().isTabPage(page)) {
                return true;
            }
            return PageUtils.isPageInConfig(page.getApp().getData(AppConfigModel.class), page.getPageURI())
                    && !isSubPage();
        }
        return true;
    }

    @Override
    public boolean isTabBarPage() {
        if (page != null && page.getApp() != null) {
            if (page.getApp().getAppContext() != null &&
                    page.getApp().getAppContext().getTabBar() != null) {
                // With a tab bar only the tab bar model decides; without one the config check
                // stands in.
                return PageUtils.isTabPage(page.getApp().getAppContext().getTabBar().getTabbarModel(),
                        page.getPageURI());
            }
            return isPageInConfig();
        }
        return false;
    }

    @Override
    public boolean hasTabBar() {
        return page != null && page.getApp() != null && page.getApp().getAppContext() != null &&
                page.getApp().getAppContext().getTabBar() != null;
    }

    @Override
    public boolean isSubPage() {
        // Index 0 is the root page; any higher index is a sub page.
        return page != null && page.getApp() != null && page.getApp().getIndexOfChild(page) > 0;
    }

    @Override
    public boolean isPageQueryMatch() {
        try {
            // Compares the page query parameter of ori_url with the hash part of this page's URI
            // after normalizing both; a missing ori_url or a parse failure is caught and reads as
            // no match.
            String pageInQuery = Uri.parse(appWrapper.getOriUrl()).getQueryParameter("page");
            if (!TextUtils.isEmpty(pageInQuery)
                    && TextUtils.equals(
                            PageUtils.normalizePage(pageInQuery),
                            PageUtils.normalizePage(UrlUtils.getHash(page.getPageURI())))) {
                return true;
            }
        } catch (Exception ex) {
            //ignore
        }
        return false;
    }

    @Override
    public void reloadPage() {

        page.getRender().reload();

    }

    @Override
    public void setTransparentTitle(boolean transparent) {
        page.getPageContext().applyTransparentTitle(transparent);
    }

    @Override
    public int getPageIndex() {
        try {
            // Falls back to 0 if the page has no app or the lookup throws.
            return page.getApp().getIndexOfChild(page);
        } catch (Exception e) {
            RVLogger.e("Triver:PageWrapper", "getIndex erro", e);
            return 0;
        }
    }

    @Override
    public Bundle getStartParams() {
        return page.getStartParams();
    }
}
