// Stand-in for the mini-program kernel (com.alibaba.ariver.rpc.RpcServiceHolder): the host's rpc service.
package com.alibaba.ariver.rpc;

import com.alipay.mobile.framework.service.common.MpaasRpcService;

public class RpcServiceHolder {
    private static final MpaasRpcService service = new MpaasRpcService();

    public static MpaasRpcService get() {
        return service;
    }
}
