/*
 * Abstracts one HTTP exchange: open it with a retry policy, add headers and connect, then read
 * status, headers, length and body stream before disconnecting.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

/**
 * 連接
 */
public interface Connection {
    void open(URL url, RetryPolicy retryPolicy) throws IOException;

    void connect() throws IOException;

    void addHeader(String header, String value);

    int getResponseCode() throws Exception;

    long getContentLength();

    ResponseStream getStream() throws IOException;

    String getHeader(String key);

    void disconnect();

    String getResponseInfo();
}
