/*
 * Pull listener that sends one pullIntercept event to the active page's render when the configured
 * pull distance is reached. It shares the container's pullInterceptSent flag: onReachDistance sets
 * it and onReset clears it, so the next event fires only after the layout resets. The refresh
 * callback does nothing.
 */
package com.alibaba.triver.container;

import android.util.Log;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;

class InterceptOnlyRefreshListener implements TriverSwipeRefreshLayout.ReachDistanceRefreshListener {
    final TriverPageContainer container;

    InterceptOnlyRefreshListener(TriverPageContainer triverPageContainer) {
        this.container = triverPageContainer;
    }

    @Override
    public boolean onReachDistance() {
        // Returns false on every path. A failure to reach the active page or its render is only
        // logged.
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
    }
}
