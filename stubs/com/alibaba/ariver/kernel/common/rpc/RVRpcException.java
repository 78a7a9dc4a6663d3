// Stand-in for the kernel's rpc failure (com.alibaba.ariver.kernel.common.rpc.RVRpcException).
package com.alibaba.ariver.kernel.common.rpc;

public class RVRpcException extends Exception {
    private final int code;

    public RVRpcException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
