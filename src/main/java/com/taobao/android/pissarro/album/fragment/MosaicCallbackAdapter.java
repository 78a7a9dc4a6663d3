/*
 * Handles confirm and cancel of the mosaic panel on the current image. Confirm calls clearPending
 * and cancel calls discardPending on its mosaic layer, if it has one. Both then hide the mosaic
 * panel.
 */
package com.taobao.android.pissarro.album.fragment;

import unnamed.MosaicView;

class MosaicCallbackAdapter implements BottomColorFragment.BottomColorClickListener {

    final ImageMultipleEditFragment owner;

    MosaicCallbackAdapter(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onConfirm() {
        MosaicView mosaicView = owner.mCurrentFeatureGPUImageView.findMosaicFeature();
        if (mosaicView != null) mosaicView.clearPending();
        // The panel is hidden even when the image has no mosaic layer.
        owner.hideMosaicFragment();
    }

    @Override
    public void onCancel() {
        MosaicView mosaicView = owner.mCurrentFeatureGPUImageView.findMosaicFeature();
        if (mosaicView != null) mosaicView.discardPending();
        owner.hideMosaicFragment();
    }
}
