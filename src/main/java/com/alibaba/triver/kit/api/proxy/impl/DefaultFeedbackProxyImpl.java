/*
 * Implements IFeedbackProxy with an empty openFeedback, so every feedback request is accepted and
 * ignored.
 */
package com.alibaba.triver.kit.api.proxy.impl;

import android.content.Context;

import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;

import unnamed.AppPageContext;

public class DefaultFeedbackProxyImpl implements IFeedbackProxy {
    @Override
    public void openFeedback(Context context, AppPageContext appContext) {

    }
}
