/*
 * Completes the multiple-pick screen after compression: the fragment returns RESULT_OK, notifies
 * the album of the images and finishes.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.util.List;

import unnamed.CompressManager;

class MultipleAtlasCompressCallback implements CompressManager.CompressCallback {

    final MultipleAtlasEditClickListener owner;

    MultipleAtlasCompressCallback(MultipleAtlasEditClickListener multipleAtlasEditClickListener) {
        this.owner = multipleAtlasEditClickListener;
    }

    @Override
    public void onCompressed(List<Image> result) {
        // owner.owner is the atlas fragment held by the click listener that started the
        // compression.
        owner.owner.getActivity().setResult(Activity.RESULT_OK);
        ScreenUtils.notifyAlbum(owner.owner.getContext(), result);
        owner.owner.getActivity().finish();
    }
}
