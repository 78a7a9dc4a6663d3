/*
 * Implements the feedback hook with an empty method, so a mini app's request to open feedback
 * opens nothing.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import android.content.Context;

import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;

import unnamed.AppPageContext;

public class CunFeedbackProxyImpl implements IFeedbackProxy {

    @Override
    public void openFeedback(Context context, AppPageContext appPageContext) {
        // 不提供反馈入口
    }
}
