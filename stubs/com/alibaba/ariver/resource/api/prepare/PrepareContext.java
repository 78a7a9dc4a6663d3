// Stand-in for the kernel's prepare context (com.alibaba.ariver.resource.api.prepare.PrepareContext):
// the app being prepared, its params, its app info and entry info.
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.resource.api.models.AppModel;

public class PrepareContext {
    private final String appId;
    private final Bundle startParams;
    private final Bundle sceneParams;
    private final PrepareData prepareData = new PrepareData();
    private EntryInfo entryInfo;
    private boolean originHasAppInfo;
    public UpdateMode updateMode = UpdateMode.SYNC_TRY;

    private final com.alibaba.ariver.resource.api.models.AppInfoQuery appInfoQuery;

    public PrepareContext(String appId, Bundle startParams, Bundle sceneParams) {
        this.appId = appId;
        this.startParams = startParams;
        this.sceneParams = sceneParams;
        prepareData.appId = appId;
        appInfoQuery = com.alibaba.ariver.resource.api.models.AppInfoQuery.make(appId)
                .scene(com.alibaba.ariver.resource.api.models.AppInfoScene.extractScene(startParams));
    }

    public com.alibaba.ariver.resource.api.models.AppInfoQuery getAppInfoQuery() {
        return appInfoQuery;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public Bundle getSceneParams() {
        return sceneParams;
    }

    public PrepareData getPrepareData() {
        return prepareData;
    }

    public AppModel getAppModel() {
        return prepareData.appModel;
    }

    public void setupAppInfo(AppModel appModel) {
        prepareData.appModel = appModel;
    }

    public void setOriginHasAppInfo(boolean originHasAppInfo) {
        this.originHasAppInfo = originHasAppInfo;
    }

    public EntryInfo getEntryInfo() {
        return entryInfo;
    }

    public void setEntryInfo(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
    }
}
