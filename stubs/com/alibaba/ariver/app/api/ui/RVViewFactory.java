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
}
