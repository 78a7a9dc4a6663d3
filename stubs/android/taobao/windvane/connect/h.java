// Stand-in for the hybrid WebView container's HTTP response.
package android.taobao.windvane.connect;

import java.util.Collections;
import java.util.Map;

public class h {
    /** Whether the request succeeded. */
    public boolean a() {
        return false;
    }

    /** Response headers. */
    public Map<String, String> c() {
        return Collections.emptyMap();
    }

    /** Response body. */
    public byte[] d() {
        return new byte[0];
    }
}
