/*
 * Background task that sends each named item of one expose batch to ContainerMonitor.trackEvent,
 * using the batch's page name and container.
 */
package com.taobao.android.dxcontainer;

import android.text.TextUtils;

import java.util.HashMap;

import unnamed.BackgroundTask;

final class ExposeBatchTask extends BackgroundTask {
    final ExposeInfo exposeInfo;
    final ContainerModel container;

    ExposeBatchTask(ExposeInfo exposeInfo, ContainerModel containerModel) {
        this.exposeInfo = exposeInfo;
        this.container = containerModel;
    }

    @Override
    public void run() {
        String pageName = this.exposeInfo.pageName;
        for (ExposeInfo.Item item : this.exposeInfo.items) {
            if (item != null && !TextUtils.isEmpty(item.name)) {
                // Null items and items with an empty name are skipped, and missing params are
                // replaced in place by an empty map before tracking.
                if (item.params == null) {
                    item.params = new HashMap();
                }
                ContainerMonitor.trackEvent(pageName, this.container, item.name, item.params, item.arg1, item.arg2, item.arg3);
            }
        }
    }
}
