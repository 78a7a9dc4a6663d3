// Stand-in for the kernel's page context (com.alibaba.ariver.app.api.PageContext): the screen a page shows in
// and its embedded views.
package com.alibaba.ariver.app.api;

import android.app.Activity;

public interface PageContext {
    Activity getActivity();

    void applyTransparentTitle(boolean transparent);

    /** The page's embedded native views (null when the page has none). */
    default com.alibaba.ariver.engine.api.embedview.EmbedViewManager getEmbedViewManager() {
        return null;
    }

    /** The view holding the page's render (null when the container made none). */
    default com.alibaba.ariver.app.api.ui.PageContainer getPageContainer() {
        return null;
    }

    /** The title bar the container shows above the page (null when it shows none). */
    default com.alibaba.ariver.app.api.ui.titlebar.TitleBar getTitleBar() {
        return null;
    }

    /** The view the page shows while it loads (the kernel's showLoading/hideLoading; null for none). */
    default com.alibaba.ariver.app.api.ui.loading.LoadingView getLoadingView() {
        return null;
    }

    /** The view the page shows when it fails to load (null for none). */
    default com.alibaba.ariver.app.api.ui.ErrorView getErrorView() {
        return null;
    }
}
