package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
    /**
     * Returns the UTF-8 body on HTTP 200 and "" on any other status. It returns null on any error,
     * including a bad URL or I/O failure.
     */
    public String fetchText(String str) {
        HttpURLConnection httpURLConnection2 = null;
        try {
            httpURLConnection2 = (HttpURLConnection) new URL(str).openConnection();
            // Only the connect timeout is set, so reads have no timeout of their own here.
            httpURLConnection2.setConnectTimeout(5000);
            httpURLConnection2.connect();
            if (httpURLConnection2.getResponseCode() == 200) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = httpURLConnection2.getInputStream().read(bArr);
                    if (-1 == read) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                String str2 = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                if (httpURLConnection2 != null) {
                    httpURLConnection2.disconnect();
                }
                return str2;
            } else if (httpURLConnection2 != null) {
                httpURLConnection2.disconnect();
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            if (httpURLConnection2 != null) {
                httpURLConnection2.disconnect();
            }
            return null;
        }
    }
}
