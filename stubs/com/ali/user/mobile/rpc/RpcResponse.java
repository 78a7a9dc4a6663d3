// Stand-in for the login SDK's RPC answer: its code, message, action type and returned value.
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public int code;
    public String message;
    public String actionType;
    public T returnValue;
}
