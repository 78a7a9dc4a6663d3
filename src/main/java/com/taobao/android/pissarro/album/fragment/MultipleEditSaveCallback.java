package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.util.List;

import unnamed.EffectManager;

/**
 * Ends editing once images are saved. It dismisses the progress dialog, returns the first image's
 * path as "IMAGE_PATH" with RESULT_OK, finishes the activity and, in some modes, tells the album
 * about the images.
 */
class MultipleEditSaveCallback implements EffectManager.ImageSaveCallback {

    final ImageMultipleEditFragment owner;

    MultipleEditSaveCallback(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onSaveCompleted(List<Image> images) {
        // If the fragment has detached, the save result is dropped entirely, including the dialog
        // dismissal.
        if (owner.getActivity() == null) {
            return;
        }
        owner.mProgressDialog.dismiss();
        Intent intent = new Intent();
        // Only element 0 is returned, so the saved list must not be empty.
        intent.putExtra("IMAGE_PATH", images.get(0).getPath());
        owner.getActivity().setResult(Activity.RESULT_OK, intent);
        owner.getActivity().finish();
        // The album is notified when debug is on and editing did not start from camera preview, or
        // when editing is disabled. For example, debug on, from camera preview and editing on
        // gives no notification.
        if ((PissarroManager.getInstance().isDebugEnabled() && !owner.mFromCameraPreview)
                || !PissarroManager.getInstance().getPickerConfig().isEditEnabled()) {
            ScreenUtils.notifyAlbum(owner.getContext(), images);
        }
    }
}
