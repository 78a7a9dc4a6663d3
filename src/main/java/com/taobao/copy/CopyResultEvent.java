package com.taobao.copy;

/**
 * 复制结果event
 */
public class CopyResultEvent {
    
    /**
     * 复制结果
     */
    public boolean copyResult;
    /**
     * 描述
     */
    public String message;
    
    /**
     * A false result is reported through onError, a true one through onSuccess.
     */
    public CopyResultEvent(boolean result, String message) {
        this.copyResult = result;
        this.message = message;
    }
}
