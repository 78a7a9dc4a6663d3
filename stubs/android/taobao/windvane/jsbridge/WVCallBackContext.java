// Stand-in for the hybrid WebView container's bridge callback: what a plugin answers to one call. No JavaScript
// runs, so the answer and the events are kept here for the caller to read.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;
import java.util.ArrayList;
import java.util.List;

public class WVCallBackContext {
    private final IWVWebView webview;
    /** null until the plugin answers; then "success" or "error". */
    public String status;
    public String result;
    public final List<String> events = new ArrayList<>();

    public WVCallBackContext(IWVWebView webview) {
        this.webview = webview;
    }

    /** token, objectName and methodName name the page's waiting callback; no JavaScript runs here to reach it. */
    public WVCallBackContext(IWVWebView webview, String token, String objectName, String methodName) {
        this(webview);
    }

    public void success() {
        success("{}");
    }

    public void success(WVResult result) {
        success(result.toJsonString());
    }

    public void success(String result) {
        status = "success";
        this.result = result;
    }

    public void error() {
        error("{}");
    }

    public void error(WVResult result) {
        error(result.toJsonString());
    }

    public void error(String result) {
        status = "error";
        this.result = result;
    }

    public void fireEvent(String event) {
        fireEvent(event, "{}");
    }

    public void fireEvent(String event, String data) {
        events.add(event + " " + data);
    }
}
