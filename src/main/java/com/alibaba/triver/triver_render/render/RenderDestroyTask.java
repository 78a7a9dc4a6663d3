/*
 * Tears down a render's view. Each embedded view of the page gets onDestroy, then the web view
 * loads about:blank and is destroyed, and a destroy flow event is logged. WebViewRender.onDestroy
 * runs it on the main thread after 500 ms.
 */
package com.alibaba.triver.triver_render.render;

import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.List;

class RenderDestroyTask implements Runnable {
    final WebViewRender render;

    RenderDestroyTask(WebViewRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        // One try block covers every step, so an exception skips the remaining steps and is
        // swallowed.
        try {
            if (render.page != null && render.page.getPageContext() != null) {
                PageContext pageContext = render.page.getPageContext();
                if (pageContext.getEmbedViewManager() != null) {
                    List<IEmbedView> viewManagers = pageContext.getEmbedViewManager().findAllEmbedView();
                    if (viewManagers != null) {
                        for (IEmbedView iEmbedView : viewManagers) {
                            iEmbedView.onDestroy();
                        }
                    }
                }
            }
            // The blank page replaces the content before destroyView is called.
            render.webView.loadUrl("about:blank");
            render.webView.destroyView();

            RVProxy.get(RVMonitor.class).flowLog(WebViewRender.RENDER_DESTROY_EVENT, "Render destroy finish", "Render",
                    (render.page == null || render.page.getApp() == null) ? "" : render.page.getApp().getAppId(),
                    render.page == null ? "" : render.page.getPageURI(), null);
        } catch (Exception e) {
        }
    }
}
