/*
 * Sends a "feedback" event with its params to the weex instance of the holder's outer view, using
 * the holder's bundle URL and APPEND_ASYNC rendering. The task quietly does nothing if the view or
 * its instance is gone.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class FeedbackOptionTask implements Runnable {
    public final CunWeexView.WeexHttpListener holder;
    public final String event;
    public final Map params;

    public FeedbackOptionTask(final CunWeexView.WeexHttpListener holder, final String event,
        final Map params) {
        this.holder = holder;
        this.event = event;
        this.params = params;
    }

    @Override
    public void run() {
        if (CunWeexView.WeexHttpListener.getOuterView(holder) == null) {
            return;
        }

        // Each call re-reads the outer view through the holder instead of keeping it in a local.
        if (CunWeexView.getWeexInstance(CunWeexView.WeexHttpListener.getOuterView(holder)) == null) {
            return;
        }
        CunWeexView.getWeexInstance(CunWeexView.WeexHttpListener.getOuterView(holder)).a("feedback", event,
            params, CunWeexView.WeexHttpListener.getBundleUrl(holder), WXRenderStrategy.APPEND_ASYNC);
    }
}
