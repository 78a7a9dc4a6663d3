/*
 * Final step of loadUrl, run on the main thread. It re-checks that the view and its Weex instance
 * still exist, since the view may be collected after posting. It then passes the instance the page
 * name "thpopup", the downloaded template text held in url, the option map, the template
 * parameters read back from the listener, and APPEND_ASYNC.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class RenderBundleTask implements Runnable{
    public final PopupWeexView.WeexHttpListener listener;
    public final String url;
    public final Map params;
    public RenderBundleTask(PopupWeexView.WeexHttpListener listener, String url, Map params) {
        this.listener = listener;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        if (PopupWeexView.WeexHttpListener.getView(listener) == null || PopupWeexView.getWeexInstance(PopupWeexView.WeexHttpListener.getView(listener)) == null) {
            return;
        }
        WXSDKInstance wxSDKInstance = PopupWeexView.getWeexInstance(PopupWeexView.WeexHttpListener.getView(listener));
        wxSDKInstance.a("thpopup"
                , url
                , params
                , PopupWeexView.WeexHttpListener.getUrl(listener)
                , WXRenderStrategy.APPEND_ASYNC);
    }
}
