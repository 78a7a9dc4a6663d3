/*
 * Implements IShareProxy with an empty share method, so the share parameters are ignored and the
 * callback is never invoked.
 */
package com.alibaba.triver.kit.api.proxy.impl;

import android.content.Context;

import com.alibaba.triver.kit.api.proxy.IShareProxy;

import unnamed.AppPageContext;

public class DefaultShareProxyImpl implements IShareProxy {
    @Override
    public void share(Context activityContext, AppPageContext appContext, ShareParams sharePanelParams, ShareCallback callback) {

    }

}
