/*
 * Routes a captured photo to the next screen. When debug and editing are both enabled, the bitmap
 * goes into the cache's first slot and the multiple edit screen opens for a result. Otherwise it
 * goes into the second slot and the camera preview screen opens.
 */
package com.taobao.android.pissarro.album.fragment;

import android.content.Intent;
import android.graphics.Bitmap;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.BitmapCache;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.camera.CameraPreviewActivity;
import com.taobao.android.pissarro.camera.widget.CameraView;

class CameraViewCallback extends CameraView.Callback {

    final CameraFragment owner;

    CameraViewCallback(CameraFragment cameraFragment) {
        this.owner = cameraFragment;
    }

    @Override
    public void onPictureTaken(CameraView cameraView, Bitmap bitmap) {
        if (PissarroManager.getInstance().isDebugEnabled() && PissarroManager.getInstance().getPickerConfig().isEditEnabled()) {
            // The bitmap travels through the static cache, not the intent; only a boolean flag is
            // put in the extras.
            BitmapCache.setFirstBitmap(bitmap);
            Intent intent = new Intent(owner.getActivity(), ImageMultipleEditActivity.class);
            intent.putExtra("RUNTIME_BITMAP", true);
            // The two screens use different request codes, 138 here and 137 below, so their
            // results can be told apart.
            owner.startActivityForResult(intent, 138);
        } else {
            BitmapCache.setSecondBitmap(bitmap);
            Intent intent = new Intent(owner.getActivity(), CameraPreviewActivity.class);
            owner.startActivityForResult(intent, 137);
        }
    }

    @Override
    public void onPictureData(CameraView cameraView, byte[] data) {
        // Raw picture bytes get only the base class behaviour.
        super.onPictureData(cameraView, data);
    }
}
