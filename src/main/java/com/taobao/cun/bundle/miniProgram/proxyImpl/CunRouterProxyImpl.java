/*
 * Sends every URL a mini app asks to open through BundlePlatform.openBundle after logging it. The
 * page context and the extra bundle are not used.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.taobao.cun.util.CunLogger;

import unnamed.AppPageContext;
import unnamed.BundlePlatform;
import unnamed.RouteCallback;

public class CunRouterProxyImpl implements IRouterProxy {

    @Override
    public void openURL(Context context, AppPageContext appPageContext, String routeUrl, Bundle bundle) {

        CunLogger.debug("RouteProxy","routeUrl: "+routeUrl);
        // The null is cast to RouteCallback to select that openBundle overload; no callback is
        // given.
        BundlePlatform.openBundle(context, routeUrl, (RouteCallback) null);
    }

}
