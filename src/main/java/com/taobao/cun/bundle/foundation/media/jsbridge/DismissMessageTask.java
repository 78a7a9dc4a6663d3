/*
 * A Runnable that closes the bridge's progress dialog; it reads the dialog field when it runs, not
 * when it is made.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

/**
 * Closes the bridge's progress dialog, on the main thread.
 */
public class DismissMessageTask implements Runnable {
    public final CunWaterMarkCameraJsBridge bridge;

    public DismissMessageTask(CunWaterMarkCameraJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // These checks let it run when no dialog was made or it is already closed, without calling
        // dismiss.
        if (bridge.networkProgressDialog != null && bridge.networkProgressDialog.isShowing()) {
            bridge.networkProgressDialog.dismiss();
        }
    }
}
