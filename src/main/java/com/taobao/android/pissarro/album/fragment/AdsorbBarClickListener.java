package com.taobao.android.pissarro.album.fragment;

import android.view.View;

/**
 * This class is used
 * 1. as the click listener that shows the bottom adsorb fragment
 */
class AdsorbBarClickListener implements View.OnClickListener {
    /**
     * Opens the bottom adsorb panel when the bar is clicked.
     */
    final ImageMultipleEditFragment fragment;

    AdsorbBarClickListener(ImageMultipleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBottomAdsorbFragment();
    }
}
