// Stand-in for the kernel's app context (com.alibaba.ariver.app.api.AppContext): the screen an app
// shows in, with its tab bar and loading view.
package com.alibaba.ariver.app.api;

import android.content.Context;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;

public interface AppContext {
    Context getContext();

    TabBar getTabBar();

    SplashView getSplashView();

    ViewSpecProvider getViewSpecProvider();

    boolean moveToBackground();

    void pushPage(Page page);

    void start(Page page);
}
