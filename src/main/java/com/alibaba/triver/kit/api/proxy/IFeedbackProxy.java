/*
 * Proxy that opens a feedback screen for a page; the DefaultImpl annotation names the fallback
 * implementation class.
 */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import unnamed.AppPageContext;

@DefaultImpl(value="com.alibaba.triver.kit.api.proxy.impl.DefaultFeedbackProxyImpl")
public interface IFeedbackProxy extends Proxiable {
    public void openFeedback(Context context, AppPageContext appPageContext);
}
