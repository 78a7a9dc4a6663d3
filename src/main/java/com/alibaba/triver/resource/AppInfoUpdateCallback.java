/*
 * Writes a debug log line when an async appx package update succeeds and an error log line when it
 * fails; the error message passed in is not logged.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageInstallCallback;

/**
 * Logs the result of an asynchronous appx package update.
 */
class AppInfoUpdateCallback implements PackageInstallCallback {

    final ResourceUpdateTask owner;

    AppInfoUpdateCallback(ResourceUpdateTask task) {
        this.owner = task;
    }

    @Override
    public void onResult(boolean success, String errorMsg) {
        if (success) {
            RVLogger.d("AriverTriver:appInfoCenter", "appx async update success!");
        } else {
            RVLogger.e("AriverTriver:appInfoCenter", "appx async update error!");
        }
    }
}
