/*
 * Delivers a delayed single-tap click to the preview view's click listener, passing the preview
 * view itself as the clicked view.
 */
package com.taobao.android.miniimage.ui;

class ClickCallbackRunnable implements Runnable {

    final PreviewImageView view;

    ClickCallbackRunnable(PreviewImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // 如果存在点击事件回调处理函数，则调用之
        if (view.clickListener != null) {
            view.clickListener.onClick(view);
        }
    }
}
