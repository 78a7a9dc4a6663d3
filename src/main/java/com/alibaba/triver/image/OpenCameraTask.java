/*
 * Runs once the camera permission is granted and opens the Pissarro picker with the prepared
 * options. It offers camera plus album when the album source is also allowed, and camera alone
 * otherwise. The result returns through a new ImageChooseCallback tied to the same bridge
 * responder.
 */
package com.alibaba.triver.image;

import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.PissarroService;

import unnamed.BridgeResponder;

final class OpenCameraTask implements Runnable {
    final boolean allowAlbum;
    final PissarroService imageService;
    final AlbumConfig imageOptions;
    final BridgeResponder bridgeResponder;

    OpenCameraTask(boolean allowAlbum, PissarroService imageService, AlbumConfig
        imageOptions, BridgeResponder bridgeResponder) {
        this.allowAlbum = allowAlbum;
        this.imageService = imageService;
        this.imageOptions = imageOptions;
        this.bridgeResponder = bridgeResponder;
    }

    @Override
    public void run() {
        if (allowAlbum) {
            imageService.openCameraOrAlbum(imageOptions, new ImageUtils.ImageChooseCallback(bridgeResponder));
        } else {
            imageService.openCamera(imageOptions, new ImageUtils.ImageChooseCallback(bridgeResponder));
        }
    }
}
