package com.taobao.cun.bundle.foundation.media.jsbridge;

/**
 * Shows the bridge's progress dialog with the message, on the main thread.
 */
public class ShowMessageTask implements Runnable {
    public final CunWaterMarkCameraJsBridge bridge;
    public final String message;

    public ShowMessageTask(CunWaterMarkCameraJsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        // With no dialog the message is silently dropped. Otherwise the dialog is reused, with its
        // message set before it is shown.
        if (bridge.networkProgressDialog != null) {
            bridge.networkProgressDialog.setMessage(message);
            bridge.networkProgressDialog.show();
        }
    }
}
