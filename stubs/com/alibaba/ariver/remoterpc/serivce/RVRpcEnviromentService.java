// Stand-in for the mini-program kernel (com.alibaba.ariver.remoterpc.serivce.RVRpcEnviromentService); only what the app calls.
package com.alibaba.ariver.remoterpc.serivce;

public interface RVRpcEnviromentService extends com.alibaba.ariver.kernel.common.Proxiable {
    String getRpcAppKey();

    String getRpcAppName();
}
