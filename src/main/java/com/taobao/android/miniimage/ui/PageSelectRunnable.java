/*
 * Posted task that reports the container's currentPosition to its pageListener. The position is
 * read when the task runs, not when it is created, and nothing is sent without a listener.
 */
package com.taobao.android.miniimage.ui;

class PageSelectRunnable implements Runnable {

    final BasicPreviewPagerViewContainer container;

    PageSelectRunnable(BasicPreviewPagerViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.pageListener != null) {
            container.pageListener.onPageSelected(container.currentPosition);
        }
    }
}
