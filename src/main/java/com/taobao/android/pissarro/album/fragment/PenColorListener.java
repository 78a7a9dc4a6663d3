/*
 * Handles the two buttons of the pen color panel: both hide the panel, then confirm calls
 * clearPending and cancel calls discardPending on the graffiti layer of the image being edited.
 */
package com.taobao.android.pissarro.album.fragment;

import unnamed.GraffitiView;

/**
 * This class is used
 * 1. as the listener to handle the cancel and affirm event
 */
class PenColorListener implements BottomColorFragment.BottomColorClickListener {
    final ImageMultipleEditFragment fragment;

    PenColorListener(ImageMultipleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.hidePenFragment();
        // When the image has no graffiti layer, only the panel is hidden.
        GraffitiView graffitiView = fragment.mCurrentFeatureGPUImageView.findGraffitiFeature();
        if (graffitiView != null) {
            graffitiView.clearPending();
        }
    }

    @Override
    public void onCancel() {
        fragment.hidePenFragment();
        GraffitiView graffitiView = fragment.mCurrentFeatureGPUImageView.findGraffitiFeature();
        if (graffitiView != null) {
            graffitiView.discardPending();
        }
    }
}
