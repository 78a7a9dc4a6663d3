// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.rpc.RVRpcProxy); only what the app calls.
package com.alibaba.ariver.kernel.common.rpc;

import com.alibaba.ariver.kernel.api.node.Node;
import java.util.Map;

public interface RVRpcProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    <T> T getPBRpcProxy(Class<T> rpcProxyClazz) throws RVRpcException;

    <T> T getPBRpcProxy(Class<T> rpcProxyClazz, RVRpcConfig config) throws RVRpcException;

    <T> T getRpcProxy(Class<T> rpcProxyClazz) throws RVRpcException;

    <T> T getRpcProxy(Class<T> rpcProxyClazz, RVRpcConfig config) throws RVRpcException;

    RVRpcResponse sendSimpleRpc(Node node, boolean isBigData, String operationType, RVRpcConfig config, Object data, Map<String, String> dataParams) throws RVRpcException;

    RVRpcResponse sendSimpleRpcJsapi(Node node, boolean b, String s, RVRpcConfig config, Object data, Map<String, String> map) throws RVRpcException;
}
