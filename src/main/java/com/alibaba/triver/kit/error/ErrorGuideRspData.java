package com.alibaba.triver.kit.error;

/**
 * The server's guide for a page error (mtop.taobao.miniapp.error.page.config): actionType "1"
 * shows the guide's texts and its button (name, url) instead of the refresh button.
 */
public class ErrorGuideRspData {
    /**
     * A string, so compare it with "1", not with a number.
     */
    public String actionType;
    public String buttonName;
    public String buttonUrl;
    public String errorInfo;
    public String subErrorInfo;
}
