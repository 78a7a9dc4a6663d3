/*
 * Supplies the custom title bar for mini-app pages and records app details as each page attaches.
 * getTitleBar returns a CunTitleBarView. attachPage first stores the app's developer version,
 * debug flag and name in PageRegistry under the app id, then binds the bar to the page.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;
import com.taobao.cun.bundle.miniProgram.miniWidget.CunTitleBarView;
import com.taobao.cun.util.CunLogger;

import unnamed.MiniAppInstance;
import unnamed.AppPageContext;
import unnamed.PageEntry;
import unnamed.NavigatorBar;
import unnamed.PageRegistry;

public class CunPageLoadProxyImpl extends PageLoadProxyImpl {

    @Override
    public NavigatorBar attachPage(NavigatorBar titleBar, AppPageContext appPageContext) {
        // Saving first means the registry entry exists before the bar's page binding runs.
        saveMiniAppInfo(appPageContext.getAppWrapper());

        titleBar.bindPage(appPageContext);

        return titleBar;
    }

    @Override
    public NavigatorBar getTitleBar(Context context, MiniAppInstance app) {
        //这里自定义怎么显示小程序的titleBar
        return new CunTitleBarView(context);
    }

    public void saveMiniAppInfo(MiniAppInstance miniApp) {

        if (miniApp == null) {
            return;
        }
        // Any failure, such as a missing model or missing start params, is caught and dropped. In
        // that case no entry is registered, but the page still attaches.
        try {
            AppModel appModel = miniApp.getData(AppModel.class);
            AppInfoModel appInfoModel = appModel.getAppInfoModel();
            String appVersion = appInfoModel.getDeveloperVersion();
            Bundle params = miniApp.getStartParams();
            String nbSource = params.getString("nbsource");
            // Debug is true only when the start param nbsource is exactly "debug"; an absent value
            // gives false.
            boolean isDebug = nbSource != null && nbSource.equals("debug");
            CunLogger.debug("CunPageLoadProxyImpl","isDebug = "+isDebug+",nbsn = "+params.getString("nbsn"));
            PageEntry pageEntry = new PageEntry(appVersion, isDebug, appInfoModel.getName());
            // Keyed by app id, so each attach of the same app calls register again with a fresh
            // entry.
            PageRegistry.getInstance().register(miniApp.getAppId(), pageEntry);

        }catch (Exception e){
        }
    }
}
