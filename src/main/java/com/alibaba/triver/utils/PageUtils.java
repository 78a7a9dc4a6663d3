/*
 * Page-level helpers for a running mini app. They resolve a page's shareable URL, push a new
 * window relative to the current page, strip query and scheme from URLs, find the current URL,
 * match page paths against the app config and send events to a page's render. isTabPage delegates
 * to unnamed.PageUtils. pushWindow resolves the target against the page's original URI, runs a
 * security check, then runs a PushWindowPoint extension that may take over. Only after those steps
 * does it ask the App to push the page.
 */
package com.alibaba.triver.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ParamUtils;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.security.SecurityUtils;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONObject;

import unnamed.WindmillFavorAnimUtils;

public class PageUtils {

    public static boolean isTabPage(TabBarModel tabBar, String url) {
        return unnamed.PageUtils.isTabPage(tabBar, url);
    }

    public static boolean isTabPage(AppConfigModel appConfig, String url) {
        return unnamed.PageUtils.isTabPage(appConfig, url);
    }

    /**
     * 优先拼原始url，没有就走到page的uri
     *
     * @param page 当前页面
     * @return 页面的当前path
     */
    public static String getPageUrl(Page page) {
        // When the start params carry ori_url, the fragment of the page URI is passed as {"page":
        // fragment} to WindmillFavorAnimUtils.appendJsonParams together with ori_url. Otherwise
        // the page URI is returned as is.
        if (page.getStartParams() != null) {
            String oriUrl = page.getStartParams().getString("ori_url");
            if (!TextUtils.isEmpty(oriUrl)) {
                JSONObject json = new JSONObject();
                json.put("page", Uri.parse(page.getPageURI()).getFragment());
                return WindmillFavorAnimUtils.appendJsonParams(Uri.parse(oriUrl), json).toString();
            }
        }
        return page.getPageURI();
    }

    /**
     * 跳转到页面
     */
    public static void pushWindow(Page page, String initPageUrl, Bundle initBizParams) {

        App app = page.getApp();
        RVLogger.d("TriverAppWrapper", "pushWindow from frame，url = " + initPageUrl);
        String originalURI = page.getOriginalURI();
        // A bare anchor replaces the fragment of the original URI, so a/index.html#pages/x with
        // #pages/y gives a/index.html#pages/y. If the original has no '#', the anchor stays
        // unchanged. Other URLs are merged through UrlUtils.mergeUrl.
        if (initPageUrl.startsWith("#")) {
            int index = originalURI.indexOf('#');
            if (index != -1) {
                initPageUrl = originalURI.substring(0, index) + initPageUrl;
                RVLogger.d("TriverAppWrapper", "stripAnchor url:" + initPageUrl);
            }
        } else {
            initPageUrl = UrlUtils.mergeUrl(originalURI, initPageUrl);
        }

        if (TextUtils.isEmpty(initPageUrl)) {
            return;
        }

        if (!SecurityUtils.checkUrlCanStartInPushWindow(initPageUrl)) {
            RVLogger.d("TriverAppWrapper", "pushWindow from frame security check failed!");
            return;
        }

        // The current page's start params are copied first, so the business params override them
        // and fromType overrides both.
        final Bundle initialParams = new Bundle();
        initialParams.putAll(page.getStartParams());
        if (initBizParams != null) {
            // to solve initBizParams is null
            initialParams.putAll(initBizParams);
        }
        initialParams.putString("fromType", "pushWindow");

        // 如果发生了跳转拦截，则不继续发起跳转
        if (ExtensionPoint.as(PushWindowPoint.class).node(page).create()
                .handlePushWindow(page, initPageUrl, initialParams, null)) {
            return;
        }
        // Filtering happens only after the extension has run, so an interceptor sees the
        // unfiltered bundle.
        ParamUtils.filterCreatePageParams(initialParams);

        RVLogger.d("TriverAppWrapper", "pushWindow from frame, oldParams is " + initialParams.toString());
        // The new page inherits the scene params of the page it was pushed from.
        app.pushPage(initPageUrl, initialParams, page.getSceneParams());
    }

    /**
     * 去除url的query和scheme等
     */
    public static String stripQueryAndScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Uri uri = Uri.parse(url);
        //取得 query
        String query = uri.getQuery();
        //取得 scheme
        String scheme = uri.getScheme();

        if (!TextUtils.isEmpty(query)) {
            uri = uri.buildUpon().clearQuery().build();
            url = uri.toString();
        }

        //去除scheme
        if (!TextUtils.isEmpty(scheme) && !"plugin".equals(scheme)) {
            uri = uri.buildUpon().scheme("").build();
            String uriString = uri.toString().replaceFirst("://", "");
            uriString = uriString.replaceFirst(":/", "");
            return uriString;
        }

        return url;
    }

    public static String getCurrentPageUrl(App app) {
        // A null app gives an empty string. Before any page is active, the app's start URL is
        // returned.
        if (app == null) {
            return "";
        }
        Page page = app.getActivePage();
        if (page == null) {
            return app.getStartUrl();
        } else {
            return page.getPageURI();
        }
    }

    /** A page path without leading '/', query or ".html" ("/pages/a/index?x=1" gives "pages/a/index"). */
    public static String normalizePage(String page) {
        if (page == null) {
            return null;
        }
        int query = page.indexOf('?');
        if (query >= 0) {
            page = page.substring(0, query);
        }
        // Every leading slash is removed, and the query was cut before this step, so "//a.html?x"
        // gives "a".
        while (page.startsWith("/")) {
            page = page.substring(1);
        }
        return page.endsWith(".html") ? page.substring(0, page.length() - 5) : page;
    }

    /** Whether the page (its url's hash) is one of the pages app.json lists. */
    public static boolean isPageInConfig(AppConfigModel appConfig, String url) {
        if (appConfig == null || appConfig.getPages() == null || url == null) {
            return false;
        }
        // Both sides are normalized the same way, so a config entry "/pages/a/index.html" matches
        // a hash of "pages/a/index?x=1".
        String page = normalizePage(UrlUtils.getHash(url));
        for (String configured : appConfig.getPages()) {
            if (TextUtils.equals(normalizePage(configured), page)) {
                return true;
            }
        }
        return false;
    }

    /** Sends an event with the bundle's values to the page's render. */
    public static void sendToPage(Page page, String event, Bundle param) {
        // The worker comes from the app's engine proxy. The bundle is converted to JSON and no
        // callback is passed.
        EngineUtils.sendToRender(page.getRender(), EngineUtils.getWorker(page.getApp().getEngineProxy()), event,
                BundleUtils.toJSONObject(param), null);
    }
}
