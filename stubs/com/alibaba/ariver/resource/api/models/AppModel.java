// Stand-in for the kernel's app model (com.alibaba.ariver.resource.api.models.AppModel): app info,
// extend infos and permissions of a mini program, as the app-info service returns them.
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AppModel implements Serializable {
    private AppInfoModel appInfoModel;
    private JSONObject extendInfos;
    private JSONObject permission;
    private ContainerModel containerInfo;

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }

    public String getAppId() {
        return appInfoModel != null ? appInfoModel.getAppId() : null;
    }

    public String getAppVersion() {
        return appInfoModel != null ? appInfoModel.getVersion() : null;
    }

    public JSONObject getExtendInfos() {
        return extendInfos;
    }

    public void setExtendInfos(JSONObject extendInfos) {
        this.extendInfos = extendInfos;
    }

    public PermissionModel getPermissionModel() {
        return new PermissionModel(permission);
    }

    public JSONObject getPermission() {
        return permission;
    }

    public void setPermission(JSONObject permission) {
        this.permission = permission;
    }

    public ContainerModel getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ContainerModel containerInfo) {
        this.containerInfo = containerInfo;
    }
}
