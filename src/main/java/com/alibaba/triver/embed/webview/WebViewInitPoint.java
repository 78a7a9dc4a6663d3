/*
 * App-start extension point that registers WebViewEmbedView with WVEmbedViewProvider under the
 * type "web-view" each time an app starts; its other lifecycle callbacks do nothing.
 */
package com.alibaba.triver.embed.webview;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.triver.triver_render.render.WVEmbedViewProvider;

import java.io.Serializable;

public class WebViewInitPoint implements AppStartPoint, Serializable {

    @Override
    public void onAppStart(App app) {
        WVEmbedViewProvider.registerEmebedView(WebViewEmbedView.TYPE_WEB_VIEW, WebViewEmbedView.class.getCanonicalName());
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }


}
