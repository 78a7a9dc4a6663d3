/*
 * Reports the outcome of a share action to receivers inside the app. On success or failure it
 * sends a local broadcast on the share action, tagged with the page's app id, using the page's
 * activity as the LocalBroadcastManager context.
 */
package com.alibaba.triver.bridge;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.triver.kit.api.proxy.IShareProxy;

class ShareBroadcastProxy implements IShareProxy.ShareCallback {
    final BizBridge bridge;
    final Page page;

    ShareBroadcastProxy(BizBridge bridge, Page page) {
        this.bridge = bridge;
        this.page = page;
    }

    /**
     * Completion notices are ignored; only success and failure send a broadcast.
     */
    @Override
    public void onResult(boolean finish) {
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent("com.taobao.triver.api.taobao.onShare.Broadcast");
        intent.putExtra("app_id", page.getApp().getAppId());
        // The result code of -1 is set only here; the failure broadcast carries no result_code
        // extra.
        intent.putExtra("result_code", -1);
        LocalBroadcastManager.getInstance(page.getPageContext().getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg){
        Intent intent = new Intent("com.taobao.triver.api.taobao.onShare.Broadcast");
        intent.putExtra("app_id", page.getApp().getAppId());
        LocalBroadcastManager.getInstance(page.getPageContext().getActivity()).sendBroadcast(intent);
    }
}
