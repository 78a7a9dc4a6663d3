/*
 * Removes a deleted sticker from the image view it was added to.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;

import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.SinglePointTouchView;

class StickerRemoveListener implements SinglePointTouchView.DeleteListener {

    final ImageMultipleEditFragment owner;
    final FeatureGPUImageView view;

    StickerRemoveListener(ImageMultipleEditFragment imageMultipleEditFragment, FeatureGPUImageView featureGPUImageView) {
        this.owner = imageMultipleEditFragment;
        this.view = featureGPUImageView;
    }

    @Override
    public void onStickerRemoved(View view) {
        // this.view is the containing image view, while the parameter is the sticker being
        // removed.
        this.view.removeView(view);
    }
}
