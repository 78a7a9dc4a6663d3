// Stand-in for the hybrid WebView container's registry of embedded native views
// (android.taobao.windvane.embed.WVEVManager): a type registered here is made when the web kernel meets an
// <embed> of that type on a page.
package android.taobao.windvane.embed;

import android.taobao.windvane.webview.IWVWebView;

import com.uc.webview.export.extension.EmbedViewConfig;

import java.util.HashMap;
import java.util.Map;

public class WVEVManager {
    private static final Map<String, Class<? extends BaseEmbedView>> TYPES = new HashMap<>();

    public static void registerEmbedView(String type, Class<? extends BaseEmbedView> viewClass, boolean global) {
        TYPES.put(type, viewClass);
    }

    /** The view for an <embed> of the type on the page, inited with its id; null for a type not registered. */
    public static BaseEmbedView createEmbedView(String id, String type, IWVWebView webView, EmbedViewConfig config) {
        Class<? extends BaseEmbedView> viewClass = TYPES.get(type);
        if (viewClass == null) {
            return null;
        }
        try {
            BaseEmbedView view = viewClass.newInstance();
            return view.init(id, type, webView, config) ? view : null;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
