/*
 * Finishes the gallery with RESULT_OK once compression completes, after telling the album about
 * the compressed images.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.util.List;

import unnamed.CompressManager;

class ImageGalleryCompressCallback implements CompressManager.CompressCallback {

    final ImageGalleryFragment owner;

    ImageGalleryCompressCallback(ImageGalleryFragment imageGalleryFragment) {
        this.owner = imageGalleryFragment;
    }

    @Override
    public void onCompressed(List<Image> result) {
        // Compression can report back after the fragment has detached. With no activity, nothing
        // is set or finished.
        if (owner.getActivity() == null) {
            return;
        }
        // The result is set before finish so that it is delivered with the closing activity.
        owner.getActivity().setResult(Activity.RESULT_OK);
        ScreenUtils.notifyAlbum(owner.getContext(), result);
        owner.getActivity().finish();
    }
}
