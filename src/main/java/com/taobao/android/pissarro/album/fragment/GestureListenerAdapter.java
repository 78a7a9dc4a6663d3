/*
 * Hides the operating controls while a finger is down on an image and shows them again when it
 * lifts.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.MotionEvent;

import com.taobao.android.pissarro.view.FeatureGPUImageView;

class GestureListenerAdapter implements FeatureGPUImageView.TouchListener {

    final ImageMultipleEditFragment.PageItem pageItem;
    final ImageMultipleEditFragment owner;

    GestureListenerAdapter(ImageMultipleEditFragment.PageItem pageItem, ImageMultipleEditFragment imageMultipleEditFragment) {
        this.pageItem = pageItem;
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP match. Moves, cancels and other actions leave the
        // controls as they are.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The call goes through the page item's own fragment reference, not through this
                // listener's owner field.
                pageItem.owner.showOrHideOperateArea(false);
                break;
            case MotionEvent.ACTION_UP:
                pageItem.owner.showOrHideOperateArea(true);
                break;
        }
    }
}
