/*
 * Asks ResourceUtils to ensure that the app with a fixed id is installed at version "*", passing a
 * callback tied to this task, and logs any exception thrown.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.utils.ResourceUtils;

class ResourceUpdateTask implements Runnable {
    final AppPrepareChecker checker;

    ResourceUpdateTask(AppPrepareChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        try {
            ResourceUtils.ensureAppInstalled("66666692", "*", false, new AppInfoUpdateCallback(this));
        } catch (Exception e) {
            RVLogger.e("AriverTriver:appInfoCenter", "appx async update error!", e);
        }
    }
}
