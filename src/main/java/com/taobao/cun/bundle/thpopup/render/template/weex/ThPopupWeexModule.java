/*
 * Script-callable module that PopupWeexView registers under "thpopup". Most of its methods turn a
 * page request into an event on the default EventBus. navigateTo opens a bundle through
 * BundlePlatform, and trace forwards a tracking point to PopupTrace.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.thpopup.message.PasswordClearEvent;
import com.taobao.cun.bundle.thpopup.message.PopupHideEvent;
import com.taobao.cun.bundle.thpopup.message.PopupShowEvent;
import com.taobao.cun.bundle.thpopup.message.WeexPopupHideEvent;
import com.taobao.cun.bundle.thpopup.message.WeexPopupShowEvent;
import com.taobao.cun.bundle.thpopup.trace.PopupTrace;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import de.greenrobot.event.EventBus;
import unnamed.BundlePlatform;
import unnamed.JsExportedMethod;

public class ThPopupWeexModule extends WXModule {

    @JsExportedMethod(value = true)
    public void closePage() {
        EventBus.getDefault().post(new WeexPopupHideEvent());
    }

    @JsExportedMethod(value = true)
    public void showPage() {
        EventBus.getDefault().post(new WeexPopupShowEvent());
    }

    /**
     * The keyed variants carry the popup key so subscribers can act on one popup, while the
     * unkeyed ones carry nothing.
     */
    @JsExportedMethod(value = true)
    public void closePageWithKey(String popupKey) {
        EventBus.getDefault().post(new PopupHideEvent(popupKey));
    }

    @JsExportedMethod(value = true)
    public void showPageWithKey(String popupKey) {
        EventBus.getDefault().post(new PopupShowEvent(popupKey));
    }

    @JsExportedMethod(value = true)
    public void navigateTo(String url) {
        // Nothing happens when the URL, the module's instance or the value of z() is null;
        // otherwise the z() result goes to openBundle with the URL.
        if (url != null && mWXSDKInstance != null && mWXSDKInstance.z() != null) {
            BundlePlatform.openBundle(mWXSDKInstance.z(), url);
        }
    }

    @JsExportedMethod(value = true)
    public void clearClipBoardWhenBack(Boolean onBackpress) {
        EventBus.getDefault().post(new PasswordClearEvent(onBackpress));
    }

    @JsExportedMethod(value = true)
    public void trace(JSONObject data, JSCallback callback) {
        // A map with a string pointName and an object params is required. Missing pieces drop the
        // call silently, and callback is not invoked on either path.
        if (data != null) {
            String pointName = data.getString("pointName");
            JSONObject params = data.getJSONObject("params");
            if (pointName != null && params != null) {
                PopupTrace.INSTANCE.trackEvent(pointName, params);
            }
        }
    }

}
