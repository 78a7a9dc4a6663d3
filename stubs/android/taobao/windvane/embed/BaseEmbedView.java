// Stand-in for the hybrid WebView container's embedded native view (android.taobao.windvane.embed.BaseEmbedView):
// the web kernel makes one for an <embed> of its type (WVEVManager), inits it with its id and page, and asks it
// for its view; bridge calls to it arrive through execute, as for any plugin.
package android.taobao.windvane.embed;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.c;
import android.view.View;

import com.uc.webview.export.extension.EmbedViewConfig;

public abstract class BaseEmbedView extends WVApiPlugin {
    protected String id;
    public IWVWebView webView;
    protected EmbedViewConfig params;
    private View view;

    public boolean init(String id, String type, c webView, EmbedViewConfig config) {
        this.id = id;
        this.params = config;
        if (!(webView instanceof IWVWebView) || !getViewType().equals(type)) {
            return false;
        }
        this.webView = (IWVWebView) webView;
        initialize(this.webView.getContext(), this.webView);
        return true;
    }

    /** The view shown in place of the <embed>, made on first use in the page's context. */
    public View getView() {
        if (view == null) {
            view = generateView(webView.getContext());
        }
        return view;
    }

    protected abstract String getViewType();

    protected abstract View generateView(Context context);
}
