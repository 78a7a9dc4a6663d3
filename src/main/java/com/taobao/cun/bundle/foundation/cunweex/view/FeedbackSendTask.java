/*
 * Sends a "feedback" call with key, params and extra to a view's weex instance. It keeps a direct
 * reference to the view rather than going through a listener holder. Extra takes the argument slot
 * where FeedbackOptionTask passes the bundle URL.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class FeedbackSendTask implements Runnable {
    public final CunWeexView view;
    public final String key;
    public final Map params;
    public final String extra;

    public FeedbackSendTask(final CunWeexView view, final String key, final Map params,
        final String extra) {
        this.view = view;
        this.key = key;
        this.params = params;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (CunWeexView.getWeexInstance(view) == null) {
            return;
        }
        CunWeexView.getWeexInstance(view).a("feedback", key, params, extra, WXRenderStrategy.APPEND_ASYNC);
    }
}
