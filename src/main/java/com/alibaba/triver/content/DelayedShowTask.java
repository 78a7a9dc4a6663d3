/*
 * Runnable that PageLoadingView posts for delayed shows. When it runs, it reveals the loading view
 * only if that view is still GONE.
 */
package com.alibaba.triver.content;

import android.view.View;

class DelayedShowTask implements Runnable {
    final PageLoadingView pageLoadingView;

    DelayedShowTask(PageLoadingView pageLoadingView) {
        this.pageLoadingView = pageLoadingView;
    }

    @Override
    public void run() {
        if (this.pageLoadingView.loadingView.getView().getVisibility() == View.GONE) {
            this.pageLoadingView.loadingView.getView().setVisibility(View.VISIBLE);
        }
    }
}
