// Stand-in for the kernel's container model (com.alibaba.ariver.resource.api.models.ContainerModel): the
// container settings of an app's info, its launch params among them.
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ContainerModel implements Serializable {
    private JSONObject launchParams;

    public JSONObject getLaunchParams() {
        return launchParams;
    }

    public void setLaunchParams(JSONObject launchParams) {
        this.launchParams = launchParams;
    }
}
