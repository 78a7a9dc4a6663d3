// Stand-in for the mini-program kernel (com.alibaba.ariver.rpc.RpcServiceHolder); only what the app calls.
package com.alibaba.ariver.rpc;

public class RpcServiceHolder {
}
