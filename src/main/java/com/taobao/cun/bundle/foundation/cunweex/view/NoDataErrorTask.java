/*
 * Reports a no-data failure to the holder's outer view, using "error_no_data" as both code and
 * message. It does nothing if the view is gone.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

public class NoDataErrorTask implements Runnable {
    public final CunWeexView.WeexHttpListener holder;
    public NoDataErrorTask(final CunWeexView.WeexHttpListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (CunWeexView.WeexHttpListener.getOuterView(holder) == null) {
            return;
        }
        // The weex instance is passed without a null check, unlike in the feedback tasks.
        CunWeexView.WeexHttpListener.getOuterView(holder)
            .onException(CunWeexView.getWeexInstance(CunWeexView.WeexHttpListener.getOuterView(holder)),
                "error_no_data", "error_no_data");
    }
}
