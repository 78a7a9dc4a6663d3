/*
 * Sends the render an event named tbViewScrollToLower whose data object is
 * {"tbViewScrollToLower":true}, with no callback. WebViewRender installs it as the web view's
 * attach-bottom listener in init().
 */
package com.alibaba.triver.triver_render.render;

import android.taobao.windvane.webview.b;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.fastjson.JSONObject;

/**
 * 页面滚动到底部时通知渲染层
 */
class ScrollToLowerListener implements b {
    final WebViewRender render;

    ScrollToLowerListener(WebViewRender render) {
        this.render = render;
    }

    @Override
    public void a() {
        JSONObject sendData = new JSONObject();
        JSONObject view = new JSONObject();
        view.put("tbViewScrollToLower", true);
        sendData.put("data", view);
        EngineUtils.sendToRender(render, "tbViewScrollToLower", sendData, null);
    }
}
