// Stand-in for the mini-program kernel's converter (com.alibaba.ariver.rpc.biz.AuthModelConverter): turns the
// open platform's call model into the gateway's protobuf request and its reply back into the result model.
package com.alibaba.ariver.rpc.biz;

import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeResultPB;

public class AuthModelConverter {
    public static JsApiInvokeRequestPB toRequestPB(JsApiInvokeRequestModel model) {
        JsApiInvokeRequestPB request = new JsApiInvokeRequestPB();
        if (model != null) {
            request.appId = model.getAppId();
            request.method = model.getMethod();
        }
        return request;
    }

    public static JsApiInvokeResultModel toResultModel(JsApiInvokeResultPB result) {
        if (result == null) {
            return null;
        }
        JsApiInvokeResultModel model = new JsApiInvokeResultModel();
        model.setResponse(result.response);
        return model;
    }
}
