/*
 * Posted by PageOffsetScrollRunnable to run once the smooth scroll's duration has passed. It moves
 * the feature's page state from Asjusting to Complete and leaves any other state unchanged.
 */
package com.taobao.uikit.feature.features;

class OffsetStateResetRunnable implements Runnable {
    final PageOffsetScrollRunnable scrollRunnable;

    OffsetStateResetRunnable(PageOffsetScrollRunnable scrollRunnable) {
        this.scrollRunnable = scrollRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.scrollRunnable.feature.pageState == BinaryPageFeature.PageState.Asjusting) {
            this.scrollRunnable.feature.pageState = BinaryPageFeature.PageState.Complete;
        }
    }
}
