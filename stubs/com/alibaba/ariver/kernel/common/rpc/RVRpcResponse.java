// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.rpc.RVRpcResponse): the answer of an
// rpc (headers and body).
package com.alibaba.ariver.kernel.common.rpc;

import java.util.Map;

public class RVRpcResponse {
    private final Map<String, String> headers;
    private final Object response;
    private final String traceId;

    public RVRpcResponse(Map<String, String> headers, Object response, String traceId) {
        this.headers = headers;
        this.response = response;
        this.traceId = traceId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getResponse() {
        return response;
    }
}
