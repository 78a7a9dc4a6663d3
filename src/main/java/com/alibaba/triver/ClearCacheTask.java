/*
 * Runs a cache wipe on AsyncTask's background thread, then shows a toast on the UI thread once
 * doInBackground returns. The id "all" clears every cached app through
 * TriverAppStarter.clearAllCache; any other id deletes only that app's stored data.
 */
package com.alibaba.triver;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.triver.center.storage.AppStorageCleaner;

import unnamed.ToastHelper;

final class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final String appId;

    final Context context;

    ClearCacheTask(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if ("all".equals(appId)) {
            TriverAppStarter.clearAllCache();
        } else {
            AppStorageCleaner.getInstance().deleteById(appId);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        ToastHelper.show(context, "小程序缓存清理完成");
    }
}
