// Stand-in for the mini-program kernel (com.alibaba.ariver.remoterpc.DefaultRpcCallServerImpl): the rpc
// caller of the main process over the host's rpc service; only what the app calls.
package com.alibaba.ariver.remoterpc;

import com.alipay.mobile.framework.service.common.MpaasRpcService;

public class DefaultRpcCallServerImpl implements IRpcCaller {
    private final MpaasRpcService rpcService;

    public DefaultRpcCallServerImpl(MpaasRpcService rpcService) {
        this.rpcService = rpcService;
    }
}
