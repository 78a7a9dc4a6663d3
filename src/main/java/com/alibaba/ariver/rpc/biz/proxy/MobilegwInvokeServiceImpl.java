/*
 * Serves JS API invoke calls. It converts the request model to its protobuf form, sends it through
 * an RPC proxy of the gateway facade, and converts the protobuf reply back into a result model.
 */
package com.alibaba.ariver.rpc.biz.proxy;

import android.support.annotation.Keep;

import com.alibaba.ariver.common.service.rpc.api.MobilegwInvokeService;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;
import com.alibaba.ariver.rpc.biz.AuthModelConverter;
import com.alibaba.ariver.rpc.biz.MobilegwInvokeFacade;

@Keep
public class MobilegwInvokeServiceImpl implements MobilegwInvokeService {
    @Override
    public JsApiInvokeResultModel jsApiInvoke(JsApiInvokeRequestModel jsApiAuthRequestModel) {
        // The facade proxy is looked up again on every call. Unlike the auth-code service, it is
        // built without a per-app RPC config.
        MobilegwInvokeFacade facade = RVProxy.get(RVRpcProxy.class).getRpcProxy(MobilegwInvokeFacade.class);
        return AuthModelConverter.toResultModel(facade.jsApiInvoke(AuthModelConverter.toRequestPB(jsApiAuthRequestModel)));
    }
}
