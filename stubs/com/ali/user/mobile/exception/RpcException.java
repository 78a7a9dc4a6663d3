// Stand-in for the login SDK's RPC failure: its code and extra code.
package com.ali.user.mobile.exception;

public class RpcException extends RuntimeException {
    private final int code;

    public RpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getExtCode() {
        return code;
    }

    /** No answer codes of the gateway are known here, so none counts as a system error. */
    public static boolean isSystemError(int code) {
        return false;
    }
}
