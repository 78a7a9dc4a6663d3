/*
 * Deferred step of loadContent, run from the view's main-thread handler: it reads the view's
 * current Weex instance and passes it the page name "feedback", the content held in url, the
 * option map, null and APPEND_ASYNC.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class FeedbackTask implements Runnable {
    public final PopupWeexView view;
    public final String url;
    public final Map params;

    public FeedbackTask(PopupWeexView view,String url,Map params) {
        this.view = view;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        WXSDKInstance wxSDKInstance = PopupWeexView.getWeexInstance(view);
        wxSDKInstance.a("feedback"
                , url
                , params
                , null
                , WXRenderStrategy.APPEND_ASYNC);
    }
}
