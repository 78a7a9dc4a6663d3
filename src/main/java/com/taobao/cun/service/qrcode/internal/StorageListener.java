/*
 * Receives storage figures as strings whenever the controller updates or replays them.
 */
package com.taobao.cun.service.qrcode.internal;

public interface StorageListener {
    void onStorageInfo(String hasStorage, String totalStorage);
}
