/*
 * Maps a checked size index to a stroke width from the paint size table and passes that width to
 * the callback.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.view.MosaicSizeView;

class MosaicSizeChangeListener implements MosaicSizeView.OnIndexCheckedListener {

    final BottomMosaicFragment owner;

    MosaicSizeChangeListener(BottomMosaicFragment bottomMosaicFragment) {
        this.owner = bottomMosaicFragment;
    }

    @Override
    public void onIndexChecked(int index) {
        // Indexes at or past the table end are ignored. For example, with three sizes, index 3
        // sends nothing.
        if (owner.mCallback != null && index < owner.mPaintSize.length) {
            owner.mCallback.onSizeSelected(owner.mPaintSize[index]);
        }
    }
}
