/*
 * Fetches a URL with a plain GET and returns its body as UTF-8 text, telling outcomes apart by the
 * return value.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
    /**
     * Returns the body on HTTP 200, an empty string for any other status, and null when connecting
     * or reading throws; the connection is disconnected in each case. The connect timeout is 5000
     * ms and no read timeout is set.
     */
    public String fetchText(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = connection.getInputStream().read(buffer);
                    // read returns -1 at end of stream; every other count, including 0, is copied.
                    if (-1 == read) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                String body = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                if (connection != null) {
                    connection.disconnect();
                }
                return body;
            } else if (connection != null) {
                connection.disconnect();
            }
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }
    }
}
