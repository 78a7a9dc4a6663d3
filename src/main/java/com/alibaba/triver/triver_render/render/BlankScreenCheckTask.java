/*
 * Runs once, eight seconds after WebViewRender is built, on the main looper. If the page still
 * exists and hasn't loaded by then, it reports a page error to the monitor with empty extra maps.
 */
package com.alibaba.triver.triver_render.render;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.HashMap;

// 页面创建后一段时间仍未加载完成时上报白屏
class BlankScreenCheckTask implements Runnable {
    final WebViewRender render;

    BlankScreenCheckTask(WebViewRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        if (render.page != null && !render.page.isPageLoaded()) {
            RVProxy.get(RVMonitor.class)
                    .error(render.page, "RV_PAGE_ABNORMAL", "-600001", "页面白屏", new HashMap<>(), new HashMap<>());
        }
    }
}
