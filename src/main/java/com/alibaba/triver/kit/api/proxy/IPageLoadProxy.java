package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.model.AppInfo3;

import unnamed.AppInstance2;
import unnamed.AppPageContext;
import unnamed.LoadingView;
import unnamed.PageView;

public interface IPageLoadProxy extends Proxiable {

    public LoadingView getLoadingView(Context context, AppPageContext pageContext);

    public PageView getTitleBar(Context context, AppInstance2 session);

    /**
     * Returns a height as an int.
     */
    public int getDefaultTitleBarHeight(Context context, AppInstance2 session);

    public View getErrorView(Context context, AppPageContext pageContext, AppInfo3 appInfo);

    /**
     * Returns a PageView.
     */
    public PageView attachPage(PageView pageView, AppPageContext pageContext);
}
