/*
 * Pull listener for full pull-to-refresh. Reaching the pull distance sends one pullIntercept event
 * to the active page's render, and each refresh sends firePullToRefresh. The once-per-pull guard
 * is the container's pullInterceptSent flag, which the other listener shares. onReset clears it so
 * the next pull can send again.
 */
package com.alibaba.triver.container;

import android.util.Log;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;

class RenderRefreshListener implements TriverSwipeRefreshLayout.ReachDistanceRefreshListener {
    final TriverPageContainer container;

    RenderRefreshListener(TriverPageContainer triverPageContainer) {
        this.container = triverPageContainer;
    }

    @Override
    public boolean onReachDistance() {
        try {
            if (!this.container.pullInterceptSent) {
                this.container.pullInterceptSent = true;
                Worker worker = EngineUtils.getWorker(this.container.app.getEngineProxy());
                EngineUtils.sendToRender(this.container.app.getActivePage().getRender(), worker, "pullIntercept", null, null);
            }
            return false;
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public void onReset() {
        this.container.pullInterceptSent = false;
    }

    @Override
    public void onRefresh() {
        // Has no once-only guard, unlike onReachDistance. Every refresh callback sends the event,
        // and failures are logged rather than rethrown.
        try {
            Worker worker = EngineUtils.getWorker(this.container.app.getEngineProxy());
            EngineUtils.sendToRender(this.container.app.getActivePage().getRender(), worker, "firePullToRefresh", null, null);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }
}
