// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.rpc.RVRpcConfig): how an rpc is
// sent (gateway, timeout, compression, headers).
package com.alibaba.ariver.kernel.common.rpc;

import java.util.Map;

public class RVRpcConfig {
    private String gwUrl;
    private int timeout;
    private boolean compress;
    private Map<String, String> headers;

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
}
