package com.taobao.cun.bundle.foundation.media.jsbridge;

import io.reactivex.functions.Consumer;

/**
 * The watermarked photo could not be saved: close the progress message and fail the JS call.
 */
public class SaveWatermarkErrorListener implements Consumer<Throwable> {
    public final CunWaterMarkCameraJsBridge bridge;

    public SaveWatermarkErrorListener(CunWaterMarkCameraJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void accept(Throwable error) {
        // The dialog is closed before the call fails. The Throwable itself is not passed to the
        // page.
        bridge.dismissMessage();
        bridge.packJsFailureResult(bridge.callBackContext, "\u672a\u77e5\u9519\u8bef");
    }
}
