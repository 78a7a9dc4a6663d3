/*
 * The success consumer for saving a watermarked photo: it hands the saved file's path to the
 * bridge, which uploads it.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import io.reactivex.functions.Consumer;

/**
 * The watermarked photo is saved: upload it.
 */
public class SaveWatermarkListener implements Consumer<String> {
    public final CunWaterMarkCameraJsBridge bridge;

    public SaveWatermarkListener(CunWaterMarkCameraJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void accept(String filePath) {
        bridge.uploadWaterMaskPhotoFile(filePath);
    }
}
