/*
 * Implements Connection over HttpURLConnection. open may swap the host of a plain http URL for a
 * listed address chosen by retry count, then applies the policy's timeouts and redirect setting.
 * Every other call uses the connection that open creates, so open must come first. getResponseInfo
 * renders status and headers as text for logs.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpConnection implements Connection {

    protected HttpURLConnection connection;

    private static final String EMPTY_STRING = "";

    @Override
    public void open(URL url, RetryPolicy retryPolicy) throws IOException {
        URL target = url;
        // Only http URLs are rewritten, and on the final attempt the original host is kept.
        if (target.getProtocol().equals("http")) {
            if (!retryPolicy.isFinalAttempt()) {
                target = new URL(buildMirrorUrl(target.toString(), retryPolicy.getRetryCount()));
            }
        }
        connection = (HttpURLConnection) target.openConnection();
        connection.setConnectTimeout(retryPolicy.getConnectTimeout());
        connection.setReadTimeout(retryPolicy.getReadTimeout());
        connection.setInstanceFollowRedirects(RetryPolicy.followRedirects);
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public int getResponseCode() throws Exception {
        return connection.getResponseCode();
    }

    @Override
    public long getContentLength() {
        String contentLength = connection.getHeaderField("Content-Length");
        // A missing or non-digit Content-Length header gives 0 rather than an exception.
        if (!TextUtils.isEmpty(contentLength) && TextUtils.isDigitsOnly(contentLength))
            return Long.valueOf(contentLength);
        else
            return 0;
    }

    @Override
    public String getHeader(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public ResponseStream getStream() throws IOException {
        return new BufferedResponseStream(connection.getInputStream());
    }

    @Override
    public void addHeader(String header, String value) {
        connection.addRequestProperty(header, value);
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }

    @Override
    public String getResponseInfo() {
        // Before open there is no connection to describe.
        if (connection == null) {
            return "HttpResponse is empty!";
        }

        StringBuilder sb = new StringBuilder();
        try {
            sb.append(connection.getResponseCode());
            sb.append("\n");
            sb.append(connection.getResponseMessage());
            sb.append("\n");
            Map<String, List<String>> map = connection.getHeaderFields();
            // HttpURLConnection reports the status line under a null key, which prints as null.
            for (Object key : map.keySet()) {
                sb.append(key);
                sb.append(":");
                sb.append(map.get(key));
                sb.append("\n");
            }
            return sb.toString();
        } catch (Throwable e) {
            Logger.error("", "getErrorMsg", e);
        }

        return EMPTY_STRING;
    }


    /*
     * 构造下载地址
     */
    private String buildMirrorUrl(String orginUrl, int retryCount) {
        // When the static field k is null, the URL is returned unchanged.
        if(com.taobao.downloader.b.k == null) {
            return orginUrl;
        }
        try {
            URL url = new URL(orginUrl);
            String host = url.getHost();
            int port = url.getPort();
            String hostAndPort = host;
            // getPort returns -1 when the URL has no explicit port, so only then is the bare host
            // matched.
            if(port != -1) {
                hostAndPort = host + ":" + port;
            }
            List<String> list = com.taobao.downloader.b.k.b(host);
            if (list.isEmpty()) {
                return orginUrl;
            }
            // Rotates through the list by retry count, e.g. with three entries, retry count 3
            // takes the first entry again.
            String ip = list.get(retryCount % list.size());
            if (!TextUtils.isEmpty(ip)) {
                // Replaces the first match of host or host:port in the URL text with the chosen
                // entry.
                return orginUrl.replaceFirst(hostAndPort, ip);
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return orginUrl;
    }
}
