// Stand-in for the kernel's gateway service (com.alibaba.ariver.common.service.rpc.api.MobilegwInvokeService):
// the open platform's JS API calls through the rpc gateway; only what the app calls.
package com.alibaba.ariver.common.service.rpc.api;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;

public interface MobilegwInvokeService extends Proxiable {
    JsApiInvokeResultModel jsApiInvoke(JsApiInvokeRequestModel request);
}
