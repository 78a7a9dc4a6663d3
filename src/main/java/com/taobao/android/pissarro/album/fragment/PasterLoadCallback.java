/*
 * Places a loaded sticker image: it shows the adsorb panel and adds the bitmap as a sticker on the
 * current image view.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.drawable.BitmapDrawable;

import unnamed.ImageLoadCallback;
import unnamed.ImageLoadResult;

class PasterLoadCallback implements ImageLoadCallback {

    final PasterSelectListener owner;

    PasterLoadCallback(PasterSelectListener listener) {
        this.owner = listener;
    }

    @Override
    public void onLoadComplete(ImageLoadResult result) {
        owner.owner.showBottomAdsorbFragment();
        // The drawable is cast to BitmapDrawable, so the engine must deliver bitmap drawables.
        owner.owner.addStickerView(owner.owner.mCurrentFeatureGPUImageView,
                ((BitmapDrawable) result.getDrawable()).getBitmap());
    }

    /**
     * Load failures are ignored, and no sticker is added.
     */
    @Override
    public void onLoadFailed() {
    }
}
