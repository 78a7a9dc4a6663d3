// Stand-in for the kernel's tab bar of a container (com.alibaba.ariver.app.api.ui.tabbar.TabBar).
package com.alibaba.ariver.app.api.ui.tabbar;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;

public interface TabBar {
    TabBarModel getTabbarModel();

    boolean isTabPage(Page page);

    /** Whether the tab bar is on screen. */
    boolean isShowing();

    /** Takes app.json's tab bar config. */
    void init(TabBarModel tabBarModel);

    /** Shows one tab per item of the config, the page's tab selected. */
    void create(Page page);
}
