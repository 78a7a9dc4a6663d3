// Stand-in for the mini-program container's view factory (com.alibaba.triver.impl.TriverViewFactory):
// the container stand-in builds its own views, except the title bar (the container's TriverTitleBar
// over the bar the page loader (IPageLoadProxy) makes, when one is registered) and each page's
// TriverPageContainer (its render view in the pull-refresh layout), the tab bar (TriverTabBar) and a page's
// loading and error views (PageLoadingView, PageErrorView over the page loader's views).
package com.alibaba.triver.impl;

import android.content.Context;

import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ErrorView;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.container.TriverPageContainer;
import com.alibaba.triver.content.PageErrorView;
import com.alibaba.triver.content.PageLoadingView;
import com.alibaba.triver.content.TriverTabBar;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

public class TriverViewFactory implements RVViewFactory {

    @Override
    public TitleBar createTitleBar(Context context, App app) {
        return RVProxy.has(IPageLoadProxy.class) ? new TriverTitleBar(context, app) : null;
    }

    @Override
    public PageContainer createPageContainer(Context context, App app) {
        return new TriverPageContainer(context, app);
    }

    @Override
    public TabBar createTabBar(Context context, App app, IFragmentManager fragmentManager, ViewGroup container) {
        return new TriverTabBar(context, app, fragmentManager, container);
    }

    @Override
    public LoadingView createLoadingView(Context context, Page page) {
        return new PageLoadingView(context, page);
    }

    @Override
    public ErrorView createErrorView(Context context) {
        return new PageErrorView(context);
    }
}
