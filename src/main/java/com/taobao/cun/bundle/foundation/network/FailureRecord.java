package com.taobao.cun.bundle.foundation.network;

/**
 * One failed API call as it is logged: the API, when, the server's code and message, and the text
 * shown to the user.
 */
public class FailureRecord {
    public String apiName;
    public String version;
    public String time;
    public String retCode;
    public String retMsg;
    public String message;

    /**
     * Arguments are stored as given, in this order; every field stays public and can be changed
     * later.
     */
    public FailureRecord(String apiName, String version, String time, String retCode, String retMsg, String message) {
        this.apiName = apiName;
        this.version = version;
        this.time = time;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.message = message;
    }
}
