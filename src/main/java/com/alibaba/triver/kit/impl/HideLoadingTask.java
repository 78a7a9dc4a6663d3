/*
 * Hides the loading layer's content view without any check; AppLoadProxyImpl.hideAppLoading posts
 * it to the UI executor when called off the main thread.
 */
package com.alibaba.triver.kit.impl;

import android.view.View;

import unnamed.AppLoadingView;

class HideLoadingTask implements Runnable {
    final AppLoadProxyImpl proxy;
    final AppLoadingView loadingView;

    HideLoadingTask(AppLoadProxyImpl proxy,
                    AppLoadingView loadingView) {
        this.proxy = proxy;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        loadingView.getContentView().setVisibility(View.GONE);
    }
}
