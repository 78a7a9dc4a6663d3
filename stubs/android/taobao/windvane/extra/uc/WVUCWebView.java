// Stand-in for the hybrid WebView container's web view, on the platform WebView. It runs no JavaScript; the
// JS objects a page gets are kept by name.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import com.uc.webview.export.WebView;
import java.util.HashMap;
import java.util.Map;

public class WVUCWebView extends WebView implements IWVWebView {
    private final Map<String, Object> jsObjects = new HashMap<>();
    private final WVCallBackContext pageContext = new WVCallBackContext(this);

    public WVUCWebView(Context context) {
        super(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJsObject(String name, Object object) {
        jsObjects.put(name, object);
    }

    /** The page's own callback context: the events fired at the page are kept there. */
    public WVCallBackContext getWVCallBackContext() {
        return pageContext;
    }

    /** Whether the web view renders in its own process: never here. */
    public static boolean isWebViewMultiProcessEnabled() {
        return false;
    }
}
