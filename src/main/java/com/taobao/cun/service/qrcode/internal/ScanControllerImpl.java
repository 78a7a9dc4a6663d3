/*
 * Connects scan state to its receivers. Start and stop go to a softly referenced state listener,
 * and results go to a callback. The last storage figures are cached so that restoreStorage can
 * replay them to the current storage listener. setScanStateListener must be called before clear,
 * startScan or stopScan, because those dereference the reference field without a null check.
 */
package com.taobao.cun.service.qrcode.internal;

import java.lang.ref.SoftReference;

public class ScanControllerImpl implements ScanStateController {
    private StorageListener storageListener;
    private ScanCallback callback;
    private StorageScanInfo storageInfo;
    /**
     * The listener is held through a SoftReference, so it can be collected under memory pressure,
     * after which start and stop do nothing.
     */
    private SoftReference<ScanStateListener> scanStateListener;

    @Override
    public void setScanStateListener(ScanStateListener scanStateListener) {
        this.scanStateListener =new SoftReference<ScanStateListener>(scanStateListener);
    }

    @Override
    public void clear() {
        scanStateListener.clear();
        callback = null;
    }

    @Override
    public void stopScan() {
        if(scanStateListener.get() !=null) {
            scanStateListener.get().onScanStop();
        }
    }

    @Override
    public void startScan() {
        if(scanStateListener.get() !=null) {
            scanStateListener.get().onScanStart();
        }
    }

    @Override
    public void dispatchResult(ScanCallback.ScanResult result) {
        if(callback!=null) {
            callback.onScanResult(result);
        }

    }

    @Override
    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setStorageListener(StorageListener listener) {
        this.storageListener =listener;
    }

    @Override
    public void reset() {
        // Unlike clear, reset drops only the storage listener and the cache, and keeps the
        // callback and the state listener.
        storageListener =null;
        storageInfo =null;
    }

    @Override
    public void updateStorage(String hasStorage, String totalStorage) {
        // The values are cached even when no listener is set, so a later restoreStorage can still
        // deliver them.
        if (storageInfo ==null){
            storageInfo =new StorageScanInfo();
        }
        storageInfo.setHasStorage(hasStorage);
        storageInfo.setTotalStorage(totalStorage);
        if(this.storageListener !=null){
            this.storageListener.onStorageInfo(hasStorage,totalStorage);
        }
    }

    @Override
    public void restoreStorage() {
        if(storageInfo !=null) {
            updateStorage(storageInfo.getHasStorage(), storageInfo.getTotalStorage());
        }
    }
}
