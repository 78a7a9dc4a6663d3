// Stand-in for the network SDK's request (anetwork.channel.entity.RequestImpl): keeps what is set.
package anetwork.channel.entity;

import anet.channel.request.ByteArrayEntry;
import anetwork.channel.Request;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings are only stored: this stub has no getters, unlike the SDK's RequestImpl, which returns
 * them through getters.
 */
public class RequestImpl implements Request {
    final String url;
    String bizId;
    String method = "GET";
    String charset;
    int retryTime;
    int readTimeout;
    int connectTimeout;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> extProperties = new HashMap<>();
    ByteArrayEntry body;

    public RequestImpl(String url) {
        this.url = url;
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    @Override
    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    @Override
    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    @Override
    public void setExtProperty(String key, String value) {
        extProperties.put(key, value);
    }

    @Override
    public void setBodyEntry(ByteArrayEntry entry) {
        body = entry;
    }
}
