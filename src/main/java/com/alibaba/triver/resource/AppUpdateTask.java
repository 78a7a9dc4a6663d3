/*
 * Asks the app's updater to refresh that app's info, forcing the request instead of relying on
 * existing data. It copies the update mode, query scene and start params from the checker's app,
 * picks the requested version by scene, and passes the outcome to an AppUpdateCallback that points
 * back to this task. Any exception while building or sending the request is logged and swallowed,
 * so the thread running it never sees a failure.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;

import java.util.HashMap;
import java.util.Map;

class AppUpdateTask implements Runnable {
    final AppPrepareChecker checker;

    AppUpdateTask(AppPrepareChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        try {
            UpdateAppParam updateAppParam = new UpdateAppParam(checker.app.getAppId(), null);
            updateAppParam.setForce(true);
            updateAppParam.setUpdateMode(checker.app.updateMode);
            updateAppParam.setQueryScene(checker.app.getAppInfoQuery().getScene());
            updateAppParam.setExtras(checker.app.getStartParams());

            Map<String, String> map4updateApp = new HashMap<String, String>();
            // Outside the online scene the exact version from the query is requested; in the
            // online scene the literal "*" is sent for the app id.
            if (!checker.app.getAppInfoQuery().isOnlineScene()) {
                map4updateApp.put(checker.app.getAppId(), checker.app.getAppInfoQuery().getVersion());
            } else {
                map4updateApp.put(checker.app.getAppId(), "*");
            }
            updateAppParam.setRequestApps(map4updateApp);

            //start update and call back.
            IAppUpdater appUpdater = AppUpdaterFactory.createUpdater(checker.app.getAppId(), checker.app.getStartParams());
            // When the factory returns no updater, nothing is sent and no callback fires.
            if (appUpdater != null) {
                appUpdater.updateApp(updateAppParam, new AppUpdateCallback(this));
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", checker.app.getAppId() + " async update error!", e);
        }
    }
}
