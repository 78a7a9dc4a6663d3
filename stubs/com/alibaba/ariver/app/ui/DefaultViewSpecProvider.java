// Stand-in for the mini-program kernel (com.alibaba.ariver.app.ui.DefaultViewSpecProvider); only what the app calls.
package com.alibaba.ariver.app.ui;

public class DefaultViewSpecProvider {
    public int getTabBarHeight() { return 0;
    }

    public int getTitleBarHeight() { return 0;
    }
}
