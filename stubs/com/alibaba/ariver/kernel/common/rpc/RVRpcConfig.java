// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.rpc.RVRpcConfig): how an rpc is
// sent (gateway, timeout, compression, headers, app id). An option not set is null: the gateway's default.
package com.alibaba.ariver.kernel.common.rpc;

import java.util.Map;

public class RVRpcConfig {
    private String gwUrl;
    private Integer timeout;
    private Boolean compress;
    private Map<String, String> headers;
    private String appId;

    public String getGwUrl() {
        return gwUrl;
    }

    public void setGwUrl(String gwUrl) {
        this.gwUrl = gwUrl;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getRequestHeader() {
        return headers;
    }

    public Boolean isCompress() {
        return compress;
    }

    public String getAppKey() {
        return null;
    }

    public Boolean isResetCookie() {
        return null;
    }

    public Boolean isBgRpc() {
        return null;
    }

    public Boolean isAllowRetry() {
        return null;
    }

    public Boolean isUrgent() {
        return null;
    }

    public Boolean isRpcV2() {
        return null;
    }

    public Boolean isAllowBgLogin() {
        return null;
    }

    public Boolean isAllowNonNet() {
        return null;
    }

    public Boolean isSwitchUserLoginRpc() {
        return null;
    }

    public Boolean isGetMethod() {
        return null;
    }

    public Boolean isEnableEncrypt() {
        return null;
    }

    public Boolean isDisableEncrypt() {
        return null;
    }
}
