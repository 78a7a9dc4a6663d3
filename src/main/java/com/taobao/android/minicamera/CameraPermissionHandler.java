/*
 * Reacts to the camera permission outcome. A grant starts the camera, and any exception from that
 * start is reported to the page as a stop with "UNKNOWN_ERROR". A denial shows a long toast, hides
 * the camera view and reports an error with "USER_DENYED".
 */
package com.taobao.android.minicamera;

import android.view.View;
import android.widget.Toast;

import unnamed.LogUtil;

class CameraPermissionHandler implements MiniAppEmbedCameraView.PermissionCallback {
    final MiniAppEmbedCameraView embedView;
    CameraPermissionHandler(MiniAppEmbedCameraView embedView) {
        this.embedView = embedView;
    }

    @Override
    public void onPermissionGranted() {
        try {
            LogUtil.log("MiniAppEmbedCameraView","onPermissionsGranted");
            embedView.tbMiniAppCamera.startCamera();
        } catch (Exception e) {
            embedView.iCameraCallback.onStop("UNKNOWN_ERROR");
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionDenied(String p) {
        LogUtil.log("MiniAppEmbedCameraView","onPermissionsDenied");
        Toast.makeText(embedView.mContext, "您拒绝了本次服务所需要的权限,本次服务无法正常提供", Toast.LENGTH_LONG).show();
        // INVISIBLE hides the view but keeps its layout space.
        embedView.tbMiniAppCamera.setVisibility(View.INVISIBLE);
        embedView.iCameraCallback.onError("USER_DENYED");
    }
}
