/*
 * Carries one copy outcome over the event bus; service and callback let the receiving
 * CopyServiceImpl keep only its own results and answer the request that produced them.
 */
package com.taobao.copy;

import unnamed.CopyCallback;
import unnamed.CopyService;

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
     * 发出结果的服务及其所答请求的回调
     */
    public CopyService service;
    public CopyCallback callback;
    
    public CopyResultEvent(CopyService service, CopyCallback callback, boolean result, String message) {
        this.service = service;
        this.callback = callback;
        this.copyResult = result;
        this.message = message;
    }
}
