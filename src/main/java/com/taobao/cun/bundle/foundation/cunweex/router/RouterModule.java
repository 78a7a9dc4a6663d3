/*
 * Exposes a router call to Weex JavaScript that opens the given url through BundlePlatform and
 * turns the route result into a success or fail string for the page's callback.
 */
package com.taobao.cun.bundle.foundation.cunweex.router;

import android.support.annotation.Keep;

import com.taobao.cun.util.StringUtils;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import unnamed.BundlePlatform;
import unnamed.JsExportedMethod;
import unnamed.WeexModuleName;

@WeexModuleName(name = "BundlePlatform")
@Keep
public class RouterModule extends WXModule {

    @JsExportedMethod(sync =  true)
    public void router(String url, JSCallback callback) {
        // An empty url returns here without invoking the callback, so the page gets no result at
        // all.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        BundlePlatform.openBundle(mWXSDKInstance.z(), url, new RouteResultCallback(this,
            callback));
    }
}
