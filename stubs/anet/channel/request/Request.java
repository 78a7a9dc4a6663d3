// Stand-in for the network SDK's request (anet.channel.request.Request): holds what a call sends.
package anet.channel.request;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class Request {

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final byte[] body;

    public Request(String method, String url, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers != null ? headers : new HashMap<String, String>();
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrlString() {
        return url;
    }

    public String getHost() {
        try {
            return URI.create(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBodyBytes() {
        return body;
    }
}
