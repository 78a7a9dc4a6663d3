// Stand-in for the hybrid WebView container's web view, on the platform WebView. The JS objects a page
// gets are kept by name. It answers as the UC kernel (core type 3); a url it loads is told to its
// performance delegate, and an empty-page check asks the page whether its body shows anything.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import com.uc.webview.export.WebView;
import java.util.HashMap;
import java.util.Map;

public class WVUCWebView extends WebView implements IWVWebView {
    private final Map<String, Object> jsObjects = new HashMap<>();
    private final WVCallBackContext pageContext = new WVCallBackContext(this);
    private final UIModel uiModel = new UIModel(this);

    public WVUCWebView(Context context) {
        this(context, null);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void addJsObject(String name, Object object) {
        jsObjects.put(name, object);
    }

    /** The page's own callback context: the events fired at the page are kept there. */
    public WVCallBackContext getWVCallBackContext() {
        return pageContext;
    }

    /** The event goes to the page's callback context, which keeps it. */
    @Override
    public void fireEvent(String event, String data) {
        pageContext.fireEvent(event, data);
    }

    /** The page's loading and error views. */
    public UIModel getWvUIModel() {
        return uiModel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVPluginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    /** Hands the script to the page. */
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /** Steps back in the page history; false when there is none. */
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void resume() {
        onResume();
        resumeTimers();
        WVPluginManager.onResume(this, true);
    }

    public void pause() {
        onPause();
        WVPluginManager.onResume(this, false);
    }

    /** Nothing is cached beyond what the platform web view holds. */
    public void onLowMemory() {
    }

    @Override
    public void destroy() {
        WVPluginManager.onDestroy(this);
        super.destroy();
    }

    /**
     * The loading view (shown while a page loads, once enabled) and the error view (shown when a load fails)
     * of a page, laid over the web view in its parent (in the web view when it has none) when they are handed
     * over. The container's page client tells it the page's load stages.
     */
    public static class UIModel {
        private final WVUCWebView webView;
        public boolean loadingEnabled;
        public View loadingView;
        public View errorView;

        UIModel(WVUCWebView webView) {
            this.webView = webView;
        }

        /** Enables the loading view. */
        public void a() {
            loadingEnabled = true;
        }

        public void a(View loadingView) {
            this.loadingView = lay(loadingView);
        }

        public void b(View errorView) {
            this.errorView = lay(errorView);
        }

        private View lay(View view) {
            view.setVisibility(View.GONE);
            ViewGroup host = webView.getParent() instanceof ViewGroup ? (ViewGroup) webView.getParent() : webView;
            host.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        void onPageStarted() {
            if (loadingEnabled && loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.bringToFront();
            }
        }

        void onPageFinished() {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        void onReceivedError() {
            onPageFinished();
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorView.bringToFront();
            }
        }
    }


    /** The kernel that renders: 3, the UC kernel (2 would be the system's WebView). */
    public int getCurrentViewCoreType() {
        return 3;
    }

    /** Told of a page's load stages and when each happened (elapsed ms since boot). */
    public interface PerformanceDelegate {
        void onStage(String stage, long time);
    }

    private PerformanceDelegate performanceDelegate;

    public void setPerformanceDelegate(PerformanceDelegate delegate) {
        this.performanceDelegate = delegate;
    }

    @Override
    public void loadUrl(String url) {
        if (performanceDelegate != null) {
            performanceDelegate.onStage("loadUrl", android.os.SystemClock.elapsedRealtime());
        }
        super.loadUrl(url);
    }

    /** The answer of an empty-page check: "1" when the page's body shows nothing, "0" when it does. */
    public interface k {
        void a(String status);
    }

    /** Asks the page whether its body shows any text or element. */
    public void isPageEmpty(final k callback) {
        evaluateJavascript("(function(){var b=document.body;return b&&(b.innerText.trim().length>0||b.children.length>0)?'0':'1';})()",
                new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        callback.a(value != null ? value.replace("\"", "") : null);
                    }
                });
    }

    /** Whether the UC SDK's own kernel library is loaded: no, this kernel stands on the platform WebView. */
    public static boolean getUCSDKSupport() {
        return false;
    }

    /** Whether the web view renders in its own process: never here. */
    public static boolean isWebViewMultiProcessEnabled() {
        return false;
    }

    /** Releases the kernel's web view. */
    public void coreDestroy() {
        destroy();
    }
}
