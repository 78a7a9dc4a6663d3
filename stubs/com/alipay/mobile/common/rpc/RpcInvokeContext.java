// Stand-in for the mPaaS RPC SDK's per-proxy call options; it keeps what it is set.
package com.alipay.mobile.common.rpc;

import java.util.HashMap;
import java.util.Map;

public class RpcInvokeContext {
    public final Map<String, Object> options = new HashMap<String, Object>();
    private Map<String, String> responseHeaders = new HashMap<String, String>();

    public void setExtParams(Map<String, String> params) {
        options.put("extParams", params);
    }

    /**
     * The returned map stays empty because nothing here ever fills it, unlike the SDK, where it
     * holds the headers of the gateway's last response.
     */
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setUseMultiplexLink(boolean value) {
        options.put("useMultiplexLink", value);
    }

    public void setGwUrl(String url) {
        options.put("gwUrl", url);
    }

    public void setTimeout(long timeout) {
        options.put("timeout", timeout);
    }

    public void setAppId(String appId) {
        options.put("appId", appId);
    }

    public void setRequestHeaders(Map<String, String> headers) {
        options.put("requestHeaders", headers);
    }

    public void setCompress(boolean value) {
        options.put("compress", value);
    }

    public void setAppKey(String appKey) {
        options.put("appKey", appKey);
    }

    public void setResetCookie(boolean value) {
        options.put("resetCookie", value);
    }

    public void setBgRpc(boolean value) {
        options.put("bgRpc", value);
    }

    public void setAllowRetry(boolean value) {
        options.put("allowRetry", value);
    }

    public void setUrgent(boolean value) {
        options.put("urgent", value);
    }

    public void setRpcV2(boolean value) {
        options.put("rpcV2", value);
    }

    public void setAllowBgLogin(boolean value) {
        options.put("allowBgLogin", value);
    }

    public void setAllowNonNet(boolean value) {
        options.put("allowNonNet", value);
    }

    public void setSwitchUserLoginRpc(boolean value) {
        options.put("switchUserLoginRpc", value);
    }

    public void setGetMethod(boolean value) {
        options.put("getMethod", value);
    }

    public void setDisableEncrypt(boolean value) {
        options.put("disableEncrypt", value);
    }
}
