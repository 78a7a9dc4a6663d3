/*
 * Behaves like TitleBarSendClickListener: each click sends the stored event name to the page's
 * render with a null parameter object and nothing else.
 */
package com.alibaba.triver.bridge;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;

class TitleBarSendClickListenerCopy implements View.OnClickListener {
    final TitleBarBridge bridge;
    final Page page;
    final String eventName;

    TitleBarSendClickListenerCopy(TitleBarBridge bridge, Page page, String eventName) {
        this.bridge = bridge;
        this.page = page;
        this.eventName = eventName;
    }

    @Override
    public void onClick(View view) {
        EngineUtils.sendToRender(page.getRender(), eventName, null, null);
    }
}
