// Stand-in for the kernel's record of a started app (com.alibaba.ariver.integration.ipc.server.RVAppRecord).
package com.alibaba.ariver.integration.ipc.server;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.lang.ref.WeakReference;

public class RVAppRecord {
    private final String appId;
    private final long startToken;
    private final Bundle startParams;
    private final Bundle sceneParams;
    private Class<? extends Activity> activityClz;
    private WeakReference<Activity> client;
    private AppModel appModel;

    public RVAppRecord(String appId, long startToken, Bundle startParams, Bundle sceneParams) {
        this.appId = appId;
        this.startToken = startToken;
        this.startParams = startParams;
        this.sceneParams = sceneParams;
    }

    public String getAppId() {
        return appId;
    }

    public long getStartToken() {
        return startToken;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public Bundle getSceneParams() {
        return sceneParams;
    }

    public Class<? extends Activity> getActivityClz() {
        return activityClz;
    }

    public void setActivityClz(Class<? extends Activity> activityClz) {
        this.activityClz = activityClz;
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public void setAppModel(AppModel appModel) {
        this.appModel = appModel;
    }

    /** The container that shows this app, set when it is created. */
    public void setClient(Activity activity) {
        client = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getClient() {
        return client == null ? null : client.get();
    }

    public ActivityManager.RunningTaskInfo getRunningTaskInfo() {
        Activity activity = getClient();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.id = activity.getTaskId();
        return info;
    }

    public boolean isTaskRoot() {
        Activity activity = getClient();
        return activity != null && activity.isTaskRoot();
    }

    public void finishClient() {
        Activity activity = getClient();
        if (activity != null) {
            activity.finish();
        }
        com.alibaba.ariver.integration.RVMain.removeAppRecord(startToken);
    }

    public com.alibaba.ariver.app.api.activity.StartClientBundle toStartClientBundle() {
        com.alibaba.ariver.app.api.activity.StartClientBundle bundle = new com.alibaba.ariver.app.api.activity.StartClientBundle();
        bundle.appId = appId;
        bundle.startToken = startToken;
        bundle.startParams = startParams;
        bundle.sceneParams = sceneParams;
        return bundle;
    }
}
