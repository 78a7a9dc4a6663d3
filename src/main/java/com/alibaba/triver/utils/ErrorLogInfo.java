package com.alibaba.triver.utils;

/** An error of an app's start or of an API call: its kind, code and message. */
public class ErrorLogInfo extends LogInfo {
    public String subType;
    public String errorCode;
    public String errorMsg;
}
