/*
 * Picture-taken callback registered by TBMiniAppCamera.startCamera; it only logs the call and
 * ignores the image bytes and the success flag.
 */
package com.taobao.android.minicamera;

import android.hardware.Camera;
import android.util.Log;

import unnamed.CameraHelper;

class PictureListener implements CameraHelper.PictureCallback {
    final TBMiniAppCamera camera;

    PictureListener(TBMiniAppCamera camera) {
        this.camera = camera;
    }

    //拍照回调
    @Override
    public void onPictureTaken(byte[] bytes, Camera camera, boolean success) {
        Log.d("CAMERA","onPicture");
    }
}
