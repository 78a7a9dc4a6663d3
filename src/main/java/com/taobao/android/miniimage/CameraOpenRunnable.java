/*
 * Runs after CAMERA permission is granted in ImageUtils.openPicker. It opens either the combined
 * camera-or-album picker or the camera alone, depending on allowAlbum. Both branches report the
 * chosen images through an ImageChooseCallback that wraps the same BridgeResponder.
 */
package com.taobao.android.miniimage;

import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.PissarroService;

import unnamed.BridgeResponder;

final class CameraOpenRunnable implements Runnable {

    final boolean allowAlbum;
    final PissarroService service;
    final AlbumConfig options;
    final BridgeResponder callback;

    CameraOpenRunnable(boolean allowAlbum, PissarroService service, AlbumConfig options, BridgeResponder callback) {
        this.allowAlbum = allowAlbum;
        this.service = service;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (allowAlbum) {
            service.openCameraOrAlbum(options, new ImageChooseCallback(callback));
        } else {
            service.openCamera(options, new ImageChooseCallback(callback));
        }
    }
}
