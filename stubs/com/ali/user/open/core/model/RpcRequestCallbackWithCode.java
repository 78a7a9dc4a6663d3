// Stand-in for the account-binding SDK's (UCC) RPC callback (com.ali.user.open.core.model.RpcRequestCallbackWithCode).
package com.ali.user.open.core.model;

public interface RpcRequestCallbackWithCode {
    void onSuccess(RpcResponse response);

    void onSystemError(String code, RpcResponse response);

    void onError(String code, RpcResponse response);
}
