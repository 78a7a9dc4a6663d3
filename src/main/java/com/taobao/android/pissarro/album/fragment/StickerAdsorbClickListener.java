/*
 * On a click on an image view, makes its stickers non-editable and shows the adsorb panel.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;

import com.taobao.android.pissarro.view.FeatureGPUImageView;

class StickerAdsorbClickListener implements View.OnClickListener {

    final ImageMultipleEditFragment owner;

    StickerAdsorbClickListener(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is cast to FeatureGPUImageView, so this listener must be set only on
        // such views.
        owner.setStickerEditable((FeatureGPUImageView) v, false);
        owner.showBottomAdsorbFragment();
    }
}
