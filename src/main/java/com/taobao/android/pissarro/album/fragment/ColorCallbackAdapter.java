/*
 * Applies color panel actions to the graffiti layer of the image shown now: a reset calls undo on
 * it, and a picked color becomes its paint color.
 */
package com.taobao.android.pissarro.album.fragment;

import unnamed.GraffitiView;

class ColorCallbackAdapter implements BottomColorFragment.ColorCallback {

    final ImageMultipleEditFragment owner;
    
    ColorCallbackAdapter(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onColorReset() {
        // The layer is looked up again on each call. When the current image has no graffiti layer,
        // the action is dropped.
        GraffitiView graffitiView = owner.mCurrentFeatureGPUImageView.findGraffitiFeature();
        if (graffitiView != null) graffitiView.undo();
    }

    @Override
    public void onColorPicked(int color) {
        GraffitiView graffitiView = owner.mCurrentFeatureGPUImageView.findGraffitiFeature();
        if (graffitiView != null) graffitiView.setColor(color);
    }
}
