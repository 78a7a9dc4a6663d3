/*
 * Interface for a scan controller: start and stop notifications to a state listener, result
 * dispatch to a callback, and a cached storage pair that can be updated, reset or replayed.
 */
package com.taobao.cun.service.qrcode.internal;

public interface ScanStateController {
    void setScanStateListener(ScanStateListener scanStateListener);
    /**
     * 清空扫描状态监听和回调
     */
    void clear();

    void stopScan();

    void startScan();

    void dispatchResult(ScanCallback.ScanResult result);

    void setCallback(ScanCallback processor);

    void setStorageListener(StorageListener listener);

    void reset();

    void updateStorage(String hasStorage, String totalStorage);

    void restoreStorage();
}
