// Stand-in for the mPaaS RPC SDK's error: an error code and message.
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    /** The gateway could not be reached. */
    public static final int NETWORK_UNAVAILABLE = 2;

    private final int code;

    public RpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
