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

    /** A failure of the transport under the call (e.g. the gateway not reached), kept as the cause. */
    public RpcException(int code, Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
