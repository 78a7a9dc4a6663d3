/*
 * Handles the confirm click of multiple pick. With editing enabled it opens the multiple editor;
 * otherwise it compresses the checked images and lets the compress callback finish.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;

import com.taobao.android.pissarro.util.DeviceUtils;

class MultipleAtlasEditClickListener implements View.OnClickListener {

    final MultipleAtlasFragment owner;

    MultipleAtlasEditClickListener(MultipleAtlasFragment multipleAtlasFragment) {
        owner = multipleAtlasFragment;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isEditEnabled()) {
            owner.toMultipleEditActivity();
        } else {
            // The callback receives this listener so it can reach the fragment.
            owner.mCompressManager.compress(owner.mImageGridFragment.getChecked(),
                    new MultipleAtlasCompressCallback(this));
        }
    }
}
