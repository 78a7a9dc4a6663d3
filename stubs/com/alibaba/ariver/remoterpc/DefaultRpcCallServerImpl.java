// Stand-in for the mini-program kernel (com.alibaba.ariver.remoterpc.DefaultRpcCallServerImpl); only what the app calls.
package com.alibaba.ariver.remoterpc;

public class DefaultRpcCallServerImpl {
}
