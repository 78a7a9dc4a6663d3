package com.alibaba.triver.common;

/**
 * Errors of the mini-program container, with code and message.
 */
public enum TriverError {
    SYSTEM_ERROR("SYSTEM_ERROR", "系统错误"),
    EMPTY_REQUEST_APP("EMPTY_REQUEST_APP", "未获取到小程序信息");

    /**
     * errorCode repeats the constant's name; errorMsg is the message sent with it.
     */
    public final String errorCode;
    public final String errorMsg;

    TriverError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
