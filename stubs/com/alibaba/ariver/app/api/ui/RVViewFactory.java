// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.RVViewFactory); only what the app calls.
package com.alibaba.ariver.app.api.ui;

public interface RVViewFactory extends com.alibaba.ariver.kernel.common.Proxiable {
    /** The title bar the container shows above the app's pages (null for none). */
    default com.alibaba.ariver.app.api.ui.titlebar.TitleBar createTitleBar(android.content.Context context,
            com.alibaba.ariver.app.api.App app) {
        return null;
    }

    /** The view holding a page's render (null for none). */
    default PageContainer createPageContainer(android.content.Context context, com.alibaba.ariver.app.api.App app) {
        return null;
    }

    /** The tab bar the container shows in its tab area for app.json's tab bar (null for none). */
    default com.alibaba.ariver.app.api.ui.tabbar.TabBar createTabBar(android.content.Context context,
            com.alibaba.ariver.app.api.App app, com.alibaba.ariver.app.api.ui.fragment.IFragmentManager fragmentManager,
            android.view.ViewGroup container) {
        return null;
    }

    /** The view a page shows while it loads (null for none). */
    default com.alibaba.ariver.app.api.ui.loading.LoadingView createLoadingView(android.content.Context context,
            com.alibaba.ariver.app.api.Page page) {
        return null;
    }

    /** The view a page shows when it fails to load (null for none). */
    default ErrorView createErrorView(android.content.Context context) {
        return null;
    }
}
