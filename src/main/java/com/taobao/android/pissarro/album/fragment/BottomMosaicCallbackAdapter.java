/*
 * Applies mosaic panel actions to the image shown now: a reset calls undo on its mosaic layer, and
 * a size choice sets that layer's stroke width.
 */
package com.taobao.android.pissarro.album.fragment;

import unnamed.MosaicView;

class BottomMosaicCallbackAdapter implements BottomMosaicFragment.MosaicCallback {

    final ImageMultipleEditFragment owner;

    BottomMosaicCallbackAdapter(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onMosaicReset() {
        // The mosaic layer is looked up again on each call, so actions follow whichever image is
        // current. When that image has no mosaic layer, the action is dropped.
        MosaicView mosaicView =
                owner.mCurrentFeatureGPUImageView.findMosaicFeature();
        if (mosaicView != null) {
            mosaicView.undo();
        }
    }

    @Override
    public void onSizeSelected(int size) {
        MosaicView mosaicView = owner.mCurrentFeatureGPUImageView.findMosaicFeature();
        if (mosaicView != null) {
            mosaicView.setStrokeWidth(size);
        }
    }
}
