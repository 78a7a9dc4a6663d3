/*
 * A pluggable view bridge that exposes the current Activity and starts QR-code scans.
 */
package com.alibaba.ariver.tools.view;

import android.app.Activity;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.lang.ref.WeakReference;

public interface RVToolsView extends Proxiable {
    /**
     * @return WeakReference to current Activity.
     */
    WeakReference<Activity> getActivity();
    /**
     * The scan result arrives asynchronously through the callback's onResult, not as a return
     * value.
     */
    void startScanQRCode(ScanCallback callback);

    interface ScanCallback {
        void onResult(String result);
    }
}
