// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.rpc.RVRpcException): a failed rpc
// with the gateway's error code.
package com.alibaba.ariver.kernel.common.rpc;

public class RVRpcException extends RuntimeException {
    private final int code;

    /** A failure with its cause, whose message it keeps. */
    public RVRpcException(Throwable cause, int code) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.code = code;
    }

    public RVRpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
