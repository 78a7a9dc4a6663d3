/*
 * Receives a status string from the UC web view callback and, when it equals "1", reports a
 * page-abnormal error for the page held by the task's client through the monitor service.
 */
package com.alibaba.triver.triver_render.render;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.HashMap;

class AbnormalPageCallback implements WVUCWebView.k {
    final PageEmptyCheckTask task;
    AbnormalPageCallback(PageEmptyCheckTask task){
        this.task = task;
    }
    @Override
    public void a(String status) {
        if (TextUtils.equals("1", status)) {
            RVProxy.get(RVMonitor.class).error(task.client.page, "RV_PAGE_ABNORMAL", "-600002", "页面白屏", new HashMap<>(), new HashMap<>());
        }
    }
}
