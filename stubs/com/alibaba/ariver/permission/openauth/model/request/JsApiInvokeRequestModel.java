// Stand-in for the kernel's open-platform call model (com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel):
// the app and the method the gateway is asked for; only what the app calls.
package com.alibaba.ariver.permission.openauth.model.request;

public class JsApiInvokeRequestModel {
    private String appId;
    private String method;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
