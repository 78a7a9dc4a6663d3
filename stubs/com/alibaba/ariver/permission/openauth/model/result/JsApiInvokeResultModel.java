// Stand-in for the kernel's open-platform call result (com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel):
// the gateway's JSON answer; only what the app calls.
package com.alibaba.ariver.permission.openauth.model.result;

public class JsApiInvokeResultModel {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
