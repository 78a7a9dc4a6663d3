// Stand-in for the network SDK's request (anetwork.channel.Request): what a caller sets on it.
package anetwork.channel;

import anet.channel.request.ByteArrayEntry;

public interface Request {
    void setBizId(String bizId);

    void addHeader(String name, String value);

    void setMethod(String method);

    void setCharset(String charset);

    void setRetryTime(int retryTime);

    void setReadTimeout(int timeout);

    void setConnectTimeout(int timeout);

    void setExtProperty(String key, String value);

    void setBodyEntry(ByteArrayEntry entry);
}
