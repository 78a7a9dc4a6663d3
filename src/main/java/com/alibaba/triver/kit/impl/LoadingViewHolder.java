/*
 * Page loading view returned by PageLoadProxyImpl.getLoadingView. getView hands back the full-size
 * FrameLayout container rather than the circular progress inside it, while setProgressText
 * forwards text straight to that progress widget.
 */
package com.alibaba.triver.kit.impl;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.component.TBCircularProgress;

import unnamed.LoadingView;

class LoadingViewHolder implements LoadingView {
    final PageLoadProxyImpl proxy;
    final TBCircularProgress progress;
    final FrameLayout layout;

    LoadingViewHolder(PageLoadProxyImpl proxy,
                      TBCircularProgress progress,
                      FrameLayout layout) {
        this.proxy = proxy;
        this.progress = progress;
        this.layout = layout;
    }

    @Override
    public void setProgressText(String s) {
        progress.setProgressText(s);
    }

    @Override
    public View getView() {
        return layout;
    }
}
