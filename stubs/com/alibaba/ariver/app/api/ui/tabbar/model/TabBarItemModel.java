// Stand-in for the kernel's tab of a tab bar (com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel).
package com.alibaba.ariver.app.api.ui.tabbar.model;

public class TabBarItemModel {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
