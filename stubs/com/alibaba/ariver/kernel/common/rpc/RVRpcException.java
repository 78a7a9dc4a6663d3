// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.rpc.RVRpcException); only what the app calls.
package com.alibaba.ariver.kernel.common.rpc;

public class RVRpcException {
}
