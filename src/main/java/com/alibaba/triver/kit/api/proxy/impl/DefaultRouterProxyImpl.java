/*
 * Implements IRouterProxy with an empty openURL, so the URL, extras and both contexts passed in
 * are ignored.
 */
package com.alibaba.triver.kit.api.proxy.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.triver.kit.api.proxy.IRouterProxy;

import unnamed.AppPageContext;

public class DefaultRouterProxyImpl implements IRouterProxy {
    @Override
    public void openURL(Context activityContext, AppPageContext appContext, String url, Bundle extras) {

    }
}
