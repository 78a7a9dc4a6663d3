/*
 * Posted task that runs a zoom animation on the preview view from scale 1 to scale 1. It zooms
 * about the pivot given at construction minus one on each axis, and hands the stored callback to
 * the animator.
 */
package com.taobao.android.miniimage.ui;

class ZoomRunnable implements Runnable {

    final PreviewImageView view;
    final float pivotX, pivotY;
    final PreviewImageView.ZoomCallback callback;

    ZoomRunnable(PreviewImageView view, float pivotX, float pivotY, PreviewImageView.ZoomCallback callback) {
        this.view = view;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 以一半的动画时长缩放回原大小
        view.animator.animateZoom(1, 1, pivotX + (-1), pivotY + (-1), view.animationDuration / 2, callback);
    }

}
