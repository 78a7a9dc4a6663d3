// Stand-in for the kernel's app context of a container activity (com.alibaba.ariver.app.BaseAppContext):
// pages go to the fragment manager; the first tab page pushed while app.json's config (AppConfigModel, the
// app's data) has a tab bar gets the view factory's tab bar in the tab area.
package com.alibaba.ariver.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.kernel.common.RVProxy;

/**
 * Makes the fragment manager through the subclass on the first push and keeps it. It makes the tab
 * bar only when the pushed page's URI equals the url of a tab item in the app's AppConfigModel.
 * Once a tab bar exists, later pushes never replace it; if the factory returns null, the next
 * matching push tries again.
 */
public abstract class BaseAppContext implements AppContext {
    private final App app;
    private final FragmentActivity activity;
    private IFragmentManager fragmentManager;
    private TabBar tabBar;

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
        return tabBar;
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
        AppConfigModel config = app.getData(AppConfigModel.class);
        if (tabBar == null && config != null && config.getTabBar() != null && isTabItem(config, page)) {
            tabBar = RVProxy.get(RVViewFactory.class).createTabBar(activity, app, fragmentManager, getTabBarContainer());
            if (tabBar != null) {
                tabBar.init(config.getTabBar());
                tabBar.create(page);
            }
        }
    }

    private static boolean isTabItem(AppConfigModel config, Page page) {
        if (config.getTabBar().getItems() == null) {
            return false;
        }
        for (TabBarItemModel item : config.getTabBar().getItems()) {
            if (item.getUrl() != null && item.getUrl().equals(page.getPageURI())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void start(Page page) {
        pushPage(page);
    }

    protected void onDestroy() {
    }
}
