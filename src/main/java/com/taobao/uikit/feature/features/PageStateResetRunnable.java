/*
 * Posted by PageScrollRunnable to run once its smooth scroll's time has passed. It moves the
 * feature's page state from Asjusting to Complete and leaves any other state as it is.
 */
package com.taobao.uikit.feature.features;

class PageStateResetRunnable implements Runnable {
    final PageScrollRunnable scrollRunnable;

    PageStateResetRunnable(PageScrollRunnable scrollRunnable) {
        this.scrollRunnable = scrollRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.scrollRunnable.feature.pageState == BinaryPageFeature.PageState.Asjusting) {
            this.scrollRunnable.feature.pageState = BinaryPageFeature.PageState.Complete;
        }
    }
}
