package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;

import unnamed.MiniAppInstance;
import unnamed.AppPageContext;
import unnamed.LoadingView;
import unnamed.NavigatorBar;

public interface IPageLoadProxy extends Proxiable {

    public LoadingView getLoadingView(Context context, AppPageContext pageContext);

    public NavigatorBar getTitleBar(Context context, MiniAppInstance session);

    /**
     * Returns a height as an int.
     */
    public int getDefaultTitleBarHeight(Context context, MiniAppInstance session);

    public View getErrorView(Context context, AppPageContext pageContext, ErrorPageAppInfo appInfo);

    /**
     * Returns the bar for the page: the given one, or a new one when the page needs another kind.
     */
    public NavigatorBar attachPage(NavigatorBar titleBar, AppPageContext pageContext);
}
