// Stand-in for the account-binding SDK's (UCC) RPC answer (com.ali.user.open.core.model.RpcResponse).
package com.ali.user.open.core.model;

public class RpcResponse {
    public Object returnValue;
}
