package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;

/**
 * The web view a page's render shows (WMLTRWebView): it loads the page URL, is bound to its page,
 * app and activity, and tells its scroll and reload.
 */
public interface RenderView {
    String getAppId();

    void setAppId(String appId);

    String getClientId();

    View getView();

    void init(String url);

    void setPage(Page page);

    void loadUrl(String url);

    void loadUrlInternal(String url);

    void reload();

    void reloadPage();

    void pauseView();

    void resumeView();

    void destroyView();

    Context _getContext();

    void setOuterCtx(Context context);

    void setPayload(Object payload);

    void setLoadCallback(LoadCallback loadCallback);

    void setScrollListener(ScrollChangedCallback callback);

    String getUserAgentString();

    /**
     * These take the platform's android.webkit clients; WebViewChromeClient is one such chrome
     * client.
     */
    void setWebViewClient(android.webkit.WebViewClient client);

    void setWebChromeClient(android.webkit.WebChromeClient client);

    void evaluateJavascript(String script);
}
