// Stand-in for the kernel's badge of a tab (com.alibaba.ariver.app.api.ui.tabbar.model.TabBarBadgeModel).
package com.alibaba.ariver.app.api.ui.tabbar.model;

public class TabBarBadgeModel {
    private String badgeText;

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }
}
