/*
 * Deferred hide armed by AppLoadProxyImpl.onRenderSuccess. run rechecks that the loading layer is
 * still visible, so firing after an earlier hide does nothing; otherwise it calls hideAppLoading
 * on the container.
 */
package com.alibaba.triver.kit.impl;

import android.view.View;

import unnamed.AppLoadingView;

class DelayedHideTask implements Runnable {
    final AppLoadProxyImpl proxy;
    final AppLoadingView loadingView;
    final View view;

    DelayedHideTask(AppLoadProxyImpl proxy,
                             AppLoadingView loadingView, View view) {
        this.proxy = proxy;
        this.loadingView = loadingView;
        this.view = view;
    }

    @Override
    public void run() {
        if (loadingView.getContentView().getVisibility() == View.VISIBLE) {
            proxy.hideAppLoading(view);
        }
    }
}
