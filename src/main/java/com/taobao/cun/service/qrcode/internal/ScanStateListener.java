/*
 * Listener pair notified when scanning starts and when it stops.
 */
package com.taobao.cun.service.qrcode.internal;

public interface ScanStateListener {
    void onScanStart();
    void onScanStop();
}
