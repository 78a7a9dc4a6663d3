// Stand-in for the kernel's app.json model (com.alibaba.ariver.app.api.model.AppConfigModel).
package com.alibaba.ariver.app.api.model;

import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;

import java.util.List;

public class AppConfigModel {
    private List<String> pages;
    private TabBarModel tabBar;

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }

    public TabBarModel getTabBar() {
        return tabBar;
    }

    public void setTabBar(TabBarModel tabBar) {
        this.tabBar = tabBar;
    }
}
