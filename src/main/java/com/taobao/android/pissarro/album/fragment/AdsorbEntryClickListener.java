package com.taobao.android.pissarro.album.fragment;

import android.view.View;

/**
 * This class is used
 * 1. as the click listener that shows the bottom adsorb fragment
 */
class AdsorbEntryClickListener implements View.OnClickListener {
    /**
     * Opens the same bottom adsorb panel when the entry is clicked.
     */
    final ImageMultipleEditFragment fragment;

    AdsorbEntryClickListener(ImageMultipleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBottomAdsorbFragment();
    }
}
