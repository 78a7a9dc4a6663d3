package com.alibaba.triver.center;

import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppStorageCleaner;

/**
 * Stamps the cached record's lastUsedTimeStamp with the current time and writes the whole record
 * back; getAppInfoStrategy queues it on the IDLE executor when the cache is fresh.
 */
class LastUsedUpdateTask implements Runnable {

    final AppInfoCenterInternal internal;
    final AppInfoDao dao;

    LastUsedUpdateTask(AppInfoCenterInternal internal, AppInfoDao dao) {
        this.internal = internal;
        this.dao = dao;
    }

    @Override
    public void run() {
        dao.lastUsedTimeStamp = System.currentTimeMillis();
        AppStorageCleaner.getInstance().insertOrUpdateInfo(dao);
    }

}
