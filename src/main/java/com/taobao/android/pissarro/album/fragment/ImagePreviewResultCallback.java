/*
 * Ends the preview with RESULT_OK once compression completes, notifying the album of the images
 * before finishing.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.util.List;

import unnamed.CompressManager;

class ImagePreviewResultCallback implements CompressManager.CompressCallback {

    final ImagePreviewFragment owner;

    ImagePreviewResultCallback(ImagePreviewFragment imagePreviewFragment) {
        this.owner = imagePreviewFragment;
    }

    @Override
    public void onCompressed(List<Image> images) {
        // There is no detached check here, so the fragment must still have its activity when
        // compression calls back.
        owner.getActivity().setResult(Activity.RESULT_OK);
        ScreenUtils.notifyAlbum(owner.getContext(), images);
        owner.getActivity().finish();
    }
}
