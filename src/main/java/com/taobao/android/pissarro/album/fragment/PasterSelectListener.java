/*
 * Handles a sticker pick by enforcing the per-image sticker cap, then loading the sticker image
 * through the engine. PasterLoadCallback places the image once it arrives.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.adapter.PasterPagerAdapter;
import com.taobao.android.pissarro.album.entities.Paster;
import com.taobao.android.pissarro.util.ToastUtil;

import unnamed.ImageLoadOptions;

class PasterSelectListener implements PasterPagerAdapter.PasterSelectListener {

    final ImageMultipleEditFragment owner;

    PasterSelectListener(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onPasterSelected(Paster paster) {
        // The cap counts stickers already on the current view. For example, with a maximum of 5
        // and 5 added, a toast naming 5 appears and nothing loads.
        if (owner.getAddedStickerCount(
                owner.mCurrentFeatureGPUImageView) >= owner.mConfig.getMaxStickerCount()) {
            ToastUtil.showToast(owner.getContext(), String.format(owner.getString(R.string.pissarro_maximum_sticker), owner.mConfig.getMaxStickerCount()));
            return;
        }

        // Default load options are used; nothing about sizing or caching is set here.
        ImageLoadOptions options =
                new ImageLoadOptions.ImageLoadOptionsBuilder()
                        .withDefaults().build();

        // The sticker is added only from the callback, so the cap is checked against the stickers
        // present when the pick happens.
        PissarroManager.getEngine().loadImage(paster.getImgUrl(), options,
                new PasterLoadCallback(this));
    }
}
