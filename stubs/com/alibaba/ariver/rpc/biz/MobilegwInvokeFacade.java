// Stand-in for the mini-program kernel's gateway facade (com.alibaba.ariver.rpc.biz.MobilegwInvokeFacade):
// the rpc interface of the open platform's JS API call, made into a proxy by the host's rpc service.
package com.alibaba.ariver.rpc.biz;

import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeResultPB;

import unnamed.OperationType;

public interface MobilegwInvokeFacade {
    @OperationType("ariver.mobilegw.jsapi.invoke")
    JsApiInvokeResultPB jsApiInvoke(JsApiInvokeRequestPB request);
}
