/*
 * Receives camera view events: state, progress, scan results, errors and stop notifications.
 */
package com.taobao.android.minicamera;

public interface CameraCallback {
    void onStateChanged(int viewWidth);

    void onProgressChanged(int progress);

    void onScanSuccess(Object result);

    void onError(Object result);

    void onStop(Object result);
}
