/*
 * Relays pull distances from the swipe refresh layout to the app's PagePulldownPoint extension,
 * and ignores refresh state changes and refresh itself. WebViewRender attaches it in
 * setupSwipeRefresh, and only when pull-down is on.
 */
package com.alibaba.triver.triver_render.render;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.triver_render.extension.PagePulldownPoint;
import com.alibaba.triver.triver_render.view.refresh.RefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;

class PullRefreshListener implements TriverSwipeRefreshLayout.OnPullRefreshListener {
    final WebViewRender render;

    PullRefreshListener(WebViewRender render) {
        this.render = render;
    }

    @Override
    public void onPullDistance(int distance) {
        RVLogger.d("WVRenderImpl", "onPullDistance: " + distance);
        // Reads page through the render on each call, so nothing is forwarded once the page is
        // cleared or has no app. The extension proxy is built fresh for the app node on every
        // call.
        if (render.page != null && render.page.getApp() != null) {
            PagePulldownPoint pagePulldownPoint = ExtensionPoint
                    .as(PagePulldownPoint.class)
                    .node(render.page.getApp())
                    .create();
            pagePulldownPoint.onReachPullRefreshDistance(render.page.getApp(), distance);
        }
    }

    @Override
    public void onRefreshStateChanged(RefreshHeader.RefreshState oldstateState, RefreshHeader.RefreshState newState) {

    }

    @Override
    public void onRefresh() {

    }
}
