// Stand-in for the hybrid WebView container's HTTP client. There is no network here: every request fails.
package android.taobao.windvane.connect;

public class HttpConnector {
    public h a(String url) {
        return new h();
    }
}
