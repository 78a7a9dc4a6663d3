// Stand-in for the kernel's http response (com.alibaba.ariver.kernel.common.network.http.RVHttpResponse).
package com.alibaba.ariver.kernel.common.network.http;

import java.io.InputStream;
import java.util.Map;

public class RVHttpResponse {
    private int statusCode;
    private Map<String, String> headers;
    private InputStream resStream;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** Takes single values or the connection's value lists (joined with ","). */
    public void setHeaders(Map<String, ?> headers) {
        if (headers == null) {
            this.headers = null;
            return;
        }
        this.headers = new java.util.HashMap<String, String>();
        for (Map.Entry<String, ?> entry : headers.entrySet()) {
            Object value = entry.getValue();
            this.headers.put(entry.getKey(), value instanceof java.util.List
                    ? android.text.TextUtils.join(",", (java.util.List<?>) value) : (String) value);
        }
    }

    public InputStream getResStream() {
        return resStream;
    }

    public void setResStream(InputStream resStream) {
        this.resStream = resStream;
    }
}
