// Stand-in for the kernel's tab bar base (com.alibaba.ariver.app.ui.BaseTabBar): keeps app.json's tab bar
// config and the selected index; create() adds one tab per item (the page's tab selected) and shows the
// bar; switching to a tab opens its page in the app.
package com.alibaba.ariver.app.ui;

import android.support.annotation.Nullable;
import android.view.animation.Animation;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarBadgeModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;

import java.util.List;

public abstract class BaseTabBar implements TabBar {
    private final App app;
    private TabBarModel tabBarModel;
    private int currentIndex;
    private boolean showing;

    public BaseTabBar(App app, IFragmentManager fragmentManager) {
        this.app = app;
    }

    @Override
    public void init(TabBarModel tabBarModel) {
        this.tabBarModel = tabBarModel;
    }

    @Override
    public void create(Page page) {
        List<TabBarItemModel> items = tabBarModel.getItems();
        currentIndex = Math.max(0, indexOf(page));
        for (int i = 0; i < items.size(); i++) {
            addTabItem(i, items.get(i), i == currentIndex);
        }
        show(page, null);
    }

    /** Adds the tab of an item the config already holds. */
    public void addTabItem(int index, TabBarItemModel tabBarItemModel, boolean selected) {
    }

    public void removeTabItem(int index) {
        tabBarModel.getItems().remove(index);
    }

    public void show(Page page, @Nullable Animation animation) {
        showing = true;
    }

    public void hide(@Nullable Animation animation) {
        showing = false;
    }

    public void setTabBarBadge(int index, TabBarBadgeModel tabBarBadgeModel) {
    }

    public void removeTabBarBadge(int index) {
    }

    public void setTabItem(int index, TabBarItemModel tabBarItemModel) {
    }

    public void reset() {
        currentIndex = 0;
    }

    protected void onSwitchTab(int index) {
        currentIndex = index;
    }

    /** Selects the tab and opens its page; false for an index without a tab. */
    public boolean switchTab(int index, int reason) {
        List<TabBarItemModel> items = tabBarModel.getItems();
        if (index < 0 || index >= items.size()) {
            return false;
        }
        onSwitchTab(index);
        app.pushPage(items.get(index).getUrl(), app.getStartParams(), app.getSceneParams());
        return true;
    }

    public void changeTabBarStyle(TabBarModel style, @Nullable Integer tabBarHeight) {
        tabBarModel.setTextColor(style.getTextColor());
        tabBarModel.setSelectedColor(style.getSelectedColor());
        tabBarModel.setBackgroundColor(style.getBackgroundColor());
    }

    @Override
    public TabBarModel getTabbarModel() {
        return tabBarModel;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public App getApp() {
        return app;
    }

    @Override
    public boolean isTabPage(Page page) {
        return indexOf(page) >= 0;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    private int indexOf(Page page) {
        List<TabBarItemModel> items = tabBarModel != null ? tabBarModel.getItems() : null;
        if (items == null || page == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (page.getPageURI() != null && page.getPageURI().equals(items.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }
}
