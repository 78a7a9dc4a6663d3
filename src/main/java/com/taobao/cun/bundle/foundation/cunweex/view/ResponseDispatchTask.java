/*
 * Hands the response's original bytes to every registered CunWeexDataListener of the holder's
 * outer view. It skips everything when the view or its listener collection is null. An empty
 * collection notifies no one.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import com.taobao.weex.common.WXResponse;


public class ResponseDispatchTask implements Runnable {
    public final CunWeexView.WeexHttpListener holder;
    public final WXResponse response;
    public ResponseDispatchTask(final CunWeexView.WeexHttpListener holder, final WXResponse response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {
        if (CunWeexView.WeexHttpListener.getOuterView(holder) != null
            && CunWeexView.getListeners(CunWeexView.WeexHttpListener.getOuterView(holder)) != null) {
            for (CunWeexDataListener listener : CunWeexView.getListeners(
                CunWeexView.WeexHttpListener.getOuterView(holder))) {
                listener.onDataLoaded(response.originalData);
            }
        }
    }
}
