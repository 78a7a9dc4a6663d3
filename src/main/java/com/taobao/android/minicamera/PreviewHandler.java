/*
 * Moves camera outcomes onto the thread whose looper the no-argument Handler constructor bound,
 * then turns them into camera callbacks. WHAT_ERROR becomes a stop with "OPEN_CAMERA_FAILURE", and
 * WHAT_SCAN_RESULT becomes a scan success carrying the decoded text.
 */
package com.taobao.android.minicamera;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {
    final TBMiniAppCamera camera;
    PreviewHandler(TBMiniAppCamera camera) {
        super();
        this.camera = camera;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TBMiniAppCamera.WHAT_ERROR: {
                if (camera.cameraCallback != null) {
                    camera.cameraCallback.onStop("OPEN_CAMERA_FAILURE");
                }
                break;
            }
            case TBMiniAppCamera.WHAT_SCAN_RESULT: {
                if (camera.cameraCallback != null) {
                    camera.cameraCallback.onScanSuccess(msg.obj);
                }
            }
        }
    }
}
