package com.alibaba.triver.kit.api.model;

/**
 * What a page's error view shows: the app info of the error page plus the load error's code and
 * message.
 */
public class ErrorInfo extends ErrorPageAppInfo {
    /**
     * Set apart from the inherited constructor, which fills no error fields.
     */
    public String errorCode;
    public String errorMsg;
}
