/*
 * Completes single pick after compression: the fragment returns RESULT_OK, notifies the album of
 * the result and finishes.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.util.List;

import unnamed.CompressManager;

class SingleAtlasCompressCallback implements CompressManager.CompressCallback {

    final SingleAtlasItemClickListener owner;

    SingleAtlasCompressCallback(SingleAtlasItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onCompressed(List<Image> result) {
        // owner.owner is the single atlas fragment held by the item click listener that started
        // the compression.
        owner.owner.getActivity().setResult(Activity.RESULT_OK);
        ScreenUtils.notifyAlbum(owner.owner.getContext(), result);
        owner.owner.getActivity().finish();
    }
}
