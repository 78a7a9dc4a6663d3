package com.alibaba.triver.content;

/**
 * Posted only on the loading view itself, so loadingView is already set when it runs.
 */
class DelayedShowTask implements Runnable {
    final PageLoadingView pageLoadingView;

    DelayedShowTask(PageLoadingView pageLoadingView) {
        this.pageLoadingView = pageLoadingView;
    }

    @Override
    public void run() {
        // It acts only on GONE, which is the state show and dismiss use.
        if (this.pageLoadingView.loadingView.getView().getVisibility() == 8) {
            this.pageLoadingView.loadingView.getView().setVisibility(0);
        }
    }
}
