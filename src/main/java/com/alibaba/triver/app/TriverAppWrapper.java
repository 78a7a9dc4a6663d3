/*
 * Adapts an Ariver App to MiniAppInstance: most getters read the app's AppModel (extend infos or
 * app info model) and fall back to the start-params Bundle, while page and close actions delegate
 * to the App and choose between popping, moving the activity task back, or exiting, based on
 * keep-alive and whether the app runs in a TriverActivity. popToHome either pops to the first page
 * or sends appResume and relaunches through ResumeCallback and RelaunchTask. Typed data is stored
 * in a TriverAppContext.
 */
package com.alibaba.triver.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.AppUtils;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.view.EmbedAppContext;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.TriverActivity;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.PageUtils;
import com.alibaba.triver.utils.PermissionUtils;

import java.util.Set;

import unnamed.MiniAppInstance;
import unnamed.AppPageContext;

/**
 * App wrapper
 *
 */
public class TriverAppWrapper implements MiniAppInstance {
    private static final String TAG = "TriverAppWrapper";

    @Override
    public long getStartToken() {
        // Identity, scene and page-count getters delegate straight to the wrapped app.
        return app.getStartToken();
    }

    @Override
    public Bundle getSceneParams() {
        return app.getSceneParams();
    }

    @Override
    public int getAlivePageCount() {
        return app.getAlivePageCount();
    }

    /**
     * Several methods check this for null first; the rest dereference it directly, so they need a
     * non-null app.
     */
    App app;

    public TriverAppWrapper(App app) {
        this.app = app;
    }

    @Override
    public String getAppId() {
        return app.getAppId();
    }

    @Override
    public String getFrameTempType() {
        // Tries three sources in order and keeps the first non-empty value: the AppModel extend
        // info frameTempType, the start param _frame_type, then frameTempType inside extendInfo of
        // the EntryInfo extraInfo.
        String frameTempType = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            frameTempType = appModel.getExtendInfos().getString("frameTempType");
        }
        if (TextUtils.isEmpty(frameTempType) && app != null && app.getStartParams() != null) {
            frameTempType = app.getStartParams().getString("_frame_type");
        }
        // The EntryInfo lookup chains through JSON objects that may be absent; any exception, such
        // as a missing extendInfo, is logged as a warning and the earlier empty value is returned.
        try {
            if ((TextUtils.isEmpty(frameTempType) && app != null && app.getData(EntryInfo.class) != null)) {
                frameTempType = app.getData(EntryInfo.class).extraInfo.getJSONObject("extendInfo").getString("frameTempType");
            }
        } catch (Exception e) {
            RVLogger.w(TAG, e.getMessage());
        }
        return frameTempType;
    }

    @Override
    public String getBizType() {
        String ret = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            ret = appModel.getExtendInfos().getString("bizType");
        }
        // The start param bizType is used only when the extend infos give null or an empty string.
        if (TextUtils.isEmpty(ret)) {
            if (app.getStartParams() != null) {
                ret = app.getStartParams().getString("bizType");
            }
        }
        return ret;
    }

    @Override
    public String getSubBizType() {
        String ret = null;
        // In debuggable builds a non-empty subBizType start param wins over the app model;
        // otherwise the extend infos come first and the start param is only a fallback.
        if (CommonUtils.isAppDebuggable()) {
            if (app.getStartParams() != null) {
                ret = app.getStartParams().getString("subBizType");
            }

            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }

        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            ret = appModel.getExtendInfos().getString("subBizType");
        }

        if (TextUtils.isEmpty(ret)) {
            if (app.getStartParams() != null) {
                ret = app.getStartParams().getString("subBizType");
            }
        }
        return ret;
    }

    @Override
    public String getTemplateId2() {
        // Null when the app model, its app info model or its template config is absent.
        String templateId = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null &&
                appModel.getAppInfoModel().getTemplateConfig() != null) {
            templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
        }
        return templateId;
    }

    @Override
    public String getAppVersion() {
        String ret = null;
        AppModel appModel = getAppModel();
        if (appModel != null) {
            ret = appModel.getAppVersion();
        }
        return ret;
    }

    @Override
    public String getAppKey2() {
        // This and the next three getters return null when no app model or app info model is
        // loaded.
        String appKey = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            appKey = appModel.getAppInfoModel().getAppKey();
        }
        return appKey;
    }

    @Override
    public String getDesc2() {
        String desc = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            desc = appModel.getAppInfoModel().getDesc();
        }
        return desc;
    }

    @Override
    public String getName2() {
        String name = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            name = appModel.getAppInfoModel().getName();
        }
        return name;
    }

    @Override
    public String getLogo2() {
        String logo = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            logo = appModel.getAppInfoModel().getLogo();
        }
        return logo;
    }

    @Override
    public boolean isFavorEnable() {
        // Missing extend infos or a missing favorEnable key both read as false.
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            return appModel.getExtendInfos().getBooleanValue("favorEnable");
        }
        return false;
    }

    @Override
    public boolean isSpecialFavor() {
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            return appModel.getExtendInfos().getBooleanValue("specialFavor");
        }
        return false;
    }

    @Override
    public AppPageContext createPageWrapper() {
        // The wrapper keeps the page that is active at call time, so it does not follow later
        // navigation.
        return new TriverPageWrapper(app.getActivePage(), this);
    }

    @Override
    public void sendToPage(String event, Bundle param) {
        if (app == null) {
            return;
        }
        if (app.getActivePage() != null) {
            // The event reaches only the active page; with no active page nothing is sent.
            PageUtils.sendToPage(app.getActivePage(), event, param);
        }
    }

    @Override
    public void openPage(String url, Bundle params) {
        if (app != null) {
            app.pushPage(url, params, null);
        }
    }

    @Override
    public void popPage(JSONObject param) {
        // With one page or none left, a kept-alive app with a live Android context moves its
        // activity task to the back instead of popping, so the app is not closed.
        if (app.getChildCount() <= 1) {
            if (CommonUtils.shouldKeepAlive(app) && app.getAppContext() != null && app.getAppContext().getContext() != null) {
                ((Activity) app.getAppContext().getContext()).moveTaskToBack(false);
            } else {
                app.popPage(param);
            }
        } else {
            app.popPage(param);
        }
    }

    @Override
    public boolean onBackPressed() {
        return app.backPressed();
    }

    @Override
    public void closeApp() {
        // Inside a sub container only pages above index 0 are exited, top down (four pages:
        // indexes 3, 2, 1), and the app itself stays open.
        if(isInSubContainer()){
            for(int i = app.getChildCount() - 1;i > 0;i --){
                app.getPageByIndex(i).exit(false);
            }
            return;
        }

        // A kept-alive app whose activity is a TriverSubActivityX at the root of its task is
        // hidden by moving the task back, not closed.
        if (CommonUtils.shouldKeepAlive(app) && app.getAppContext() != null && app.getAppContext().getContext() != null) {
            Activity activity = (Activity) app.getAppContext().getContext();
            if (activity instanceof TriverSubActivity.TriverSubActivityX && activity.isTaskRoot()) {
                activity.moveTaskToBack(false);
                return;
            }
        }
        // Otherwise the app is sent a closeWindow event before it exits.
        AppUtils.sendToApp(app, "closeWindow", null, null);
        app.exit();
    }

    @Override
    public void popToHome() {
        try {
            // Without a resolvable home URL the call does nothing.
            String homeUrl = getHomeUrl();

            if (TextUtils.isEmpty(homeUrl)) {
                return;
            }
            boolean needResumeInAppService = true;

            // If the first page already shows the home route (same URL hash), popping down to it
            // is enough; a missing first page or a different hash takes the resume-and-relaunch
            // path.
            Page page = app.getPageByIndex(0);
            if (page != null
                    &&
                    TextUtils.equals(UrlUtils.getHash(homeUrl), UrlUtils.getHash(page.getPageURI()))) {
                needResumeInAppService = false;
            }

            if (!needResumeInAppService) {
                // The offset is 1 minus the page count, e.g. -2 with three pages, which is the
                // distance from the top page down to index 0.
                app.popTo(-app.getChildCount() + 1, false, null);
            } else {
                JSONObject paramJSON = new JSONObject();
                // Start params are converted to JSON and sent under the data key; ResumeCallback
                // then relaunches to homeUrl on the main thread.
                paramJSON.putAll(BundleUtils.toJSONObject(getStartParams()));
                JSONObject sendToRendererParam = new JSONObject();
                sendToRendererParam.put("data", paramJSON);
                AppUtils.sendToApp(app, "appResume", sendToRendererParam, new ResumeCallback(this, homeUrl));
            }
        } catch (Exception e) {
            // Any failure while resolving or navigating is logged and not rethrown.
            RVLogger.e(TAG, "popToHome error", e);
        }
    }

    /**
     * Each candidate is joined to the app's vhost; the app.json rule turns pages ["pages/index"]
     * into index.html#pages/index. Returns null without an app model or app info model, or when no
     * rule yields a URL.
     */
    private String getHomeUrl() {
        AppModel appModel = app.getData(AppModel.class);
        if (appModel != null && appModel.getAppInfoModel() != null) { // 优先取首页url
            if (!TextUtils.isEmpty(appModel.getAppInfoModel().getMainUrl())) {
                return FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), appModel.getAppInfoModel().getMainUrl());
            } else if (app.getAppContext() != null && app.getAppContext().getTabBar() != null
                    && app.getAppContext().getTabBar().getTabbarModel() != null
                    && app.getAppContext().getTabBar().getTabbarModel().getItems() != null
                    && !app.getAppContext().getTabBar().getTabbarModel().getItems().isEmpty()) { // 其次取tabbar首页
                TabBarItemModel tabbar = app.getAppContext().getTabBar().getTabbarModel().getItems().get(0);
                // An empty first tab URL falls through to the app.json pages rule instead of
                // returning.
                if (tabbar != null && !TextUtils.isEmpty(tabbar.getUrl())) {
                    return FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), tabbar.getUrl());
                }
            }
            AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
            if (appConfigModel != null && appConfigModel.getPages() != null && !appConfigModel.getPages().isEmpty()) { // 最后取app.json 的 pages第一项
                String pageUrl = "index.html" + "#" + appConfigModel.getPages().get(0);
                return FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), pageUrl);
            }
        }
        return null;
    }

    @Override
    public void sendToRender(String event, JSONObject params) {
        if (app == null) {
            return;
        }
        if (app.getActivePage() != null) {
            JSONObject sendToRendererParam = new JSONObject();
            if (params != null) {
                sendToRendererParam.put("data", params);
            }

            Worker worker = EngineUtils.getWorker(app.getEngineProxy());
            EngineUtils.sendToRender(app.getActivePage().getRender(),
                    worker, event, sendToRendererParam,
                    null);
        }
    }

    @Override
    public <T> T getData(Class<T> clazz) {
        // AppModel comes straight from the app; any other type is looked up in the
        // TriverAppContext store, and other context types give null.
        if (clazz == AppModel.class) {
            return (T) getAppModel();
        }

        if (app.getAppContext() != null && app.getAppContext() instanceof TriverAppContext) {
            return ((TriverAppContext) app.getAppContext()).getData(clazz);
        }
        return null;
    }

    @Override
    public <T> void setData(Class<T> clazz, T data) {
        // Ignored unless the app context is a TriverAppContext, in which case getData returns null
        // for that type afterwards.
        if (app.getAppContext() != null && app.getAppContext() instanceof TriverAppContext) {
            ((TriverAppContext) app.getAppContext()).putData(clazz, data);
        }
    }

    @Override
    public String getOriUrl() {
        // Null when the app has no start params or no ori_url entry.
        if (app.getStartParams() != null) {
            return app.getStartParams().getString("ori_url");
        }
        return null;
    }

    @Override
    public Bundle getStartParams() {
        return app.getStartParams();
    }

    @Override
    public boolean hasDynamicPermissions() {
        // True when the native API scopes collected from the app model and dynamic plugin info are
        // non-empty; a null app or any exception during collection gives false.
        boolean hasDynamic = false;
        try {
            if (app != null) {
                DynamicPluginInfo dynamicPluginInfo = app.getData(DynamicPluginInfo.class);
                Set<String> permissions = PermissionUtils.collectNativeApiScopes(app.getData(AppModel.class), dynamicPluginInfo);
                hasDynamic = !permissions.isEmpty();
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
        return hasDynamic;
    }

    @Override
    public boolean isInSubContainer() {
        // True whenever an app context exists but its Android context is not a TriverActivity,
        // including a null Android context; false with no app or no app context.
        return app != null && app.getAppContext() != null && !(app.getAppContext().getContext() instanceof TriverActivity);
    }

    @Override
    public boolean isEmbedded() {
        // Only an EmbedAppContext counts as embedded; a null app gives false.
        return app != null ? app.getAppContext() instanceof EmbedAppContext : false;
    }

    @Override
    public void restartApp() {
        // Restarts from the server with the current start params only when running in a
        // TriverActivity; in a sub container or with no app the call does nothing.
        if (app != null) {
            if (!isInSubContainer()) {
                app.restartFromServer(app.getStartParams());
            }
        }
    }

    public AppModel getAppModel() {
        return app.getData(AppModel.class);
    }

    @Override
    public boolean shouldInterceptExit() {
        // Always false, so exit is never intercepted through this wrapper.
        return false;
    }
}
