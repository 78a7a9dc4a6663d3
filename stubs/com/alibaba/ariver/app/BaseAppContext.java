// Stand-in for the kernel's app context of a container activity (com.alibaba.ariver.app.BaseAppContext).
package com.alibaba.ariver.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;

public abstract class BaseAppContext implements AppContext {
    private final App app;
    private final FragmentActivity activity;
    private IFragmentManager fragmentManager;

    public BaseAppContext(App app, FragmentActivity activity) {
        this.app = app;
        this.activity = activity;
    }

    public App getApp() {
        return app;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public TabBar getTabBar() {
        return null;
    }

    protected abstract ViewGroup getTabBarContainer();

    protected abstract IFragmentManager createFragmentManager();

    @Override
    public boolean moveToBackground() {
        return activity != null && activity.moveTaskToBack(true);
    }

    @Override
    public void pushPage(Page page) {
        if (fragmentManager == null) {
            fragmentManager = createFragmentManager();
        }
        fragmentManager.pushPage(page);
    }

    @Override
    public void start(Page page) {
        pushPage(page);
    }

    protected void onDestroy() {
    }
}
