// Stand-in for the Weex engine's WXSDKInstance: the page instance of the stand-in engine (see m).
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance extends m {

    public WXSDKInstance(Context context) {
        super(context);
    }

    public void registerRenderListener(IWXRenderListener listener) {
        a(listener);
    }

    public void render(String pageName, String template, java.util.Map<String, Object> options, String jsonInitData,
                       com.taobao.weex.common.WXRenderStrategy strategy) {
        a(pageName, template, options, jsonInitData, strategy);
    }

    public void destroy() {
        S();
    }
}
