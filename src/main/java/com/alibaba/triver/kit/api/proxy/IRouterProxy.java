/*
 * Proxy that opens a URL for a page with an optional Bundle; DefaultImpl names the implementation
 * class used by default.
 */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import unnamed.AppPageContext;

@DefaultImpl(value = "com.alibaba.triver.kit.api.proxy.impl.DefaultRouterProxyImpl")
public interface IRouterProxy extends Proxiable {
    public void openURL(Context context, AppPageContext appPageContext, String url, Bundle bundle);

}
