/*
 * Receives the outcome of the forced update that AppUpdateTask starts. In both cases it only logs
 * the app id, which it reaches through the task's checker, and it changes no state.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

class AppUpdateCallback implements UpdateAppCallback {
    /**
     * Kept so that each log line can name the app of the task that created this callback.
     */
    final AppUpdateTask task;

    AppUpdateCallback(AppUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(List<AppModel> appModels) {
        RVLogger.d("AriverTriver:AppInfoCenter", task.checker.app.getAppId() + " async update success!");
    }

    @Override
    public void onError(UpdateAppException e) {
        RVLogger.e("AriverTriver:AppInfoCenter", task.checker.app.getAppId() + " async update error!");
    }
}
