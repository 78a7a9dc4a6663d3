// Stand-in for the kernel's view sizes of a container (com.alibaba.ariver.app.api.ui.ViewSpecProvider).
package com.alibaba.ariver.app.api.ui;

public interface ViewSpecProvider {
    /** The tab bar's height as a MeasureSpec. */
    int getTabBarHeightSpec();
}
