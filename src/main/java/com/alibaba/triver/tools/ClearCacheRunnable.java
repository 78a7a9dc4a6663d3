/*
 * Deletes the cached data of the app shown in AppInfoFragment: its storage entry by appId, its
 * ZCache package when AppInfoLoadTask recorded one, and its app cache, all keyed by the fragment's
 * fields at the moment run is called. When done it posts ClearCacheToastRunnable to the fragment's
 * view, which runs it on the UI thread.
 */
package com.alibaba.triver.tools;

import android.app.Application;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.center.storage.AppStorageCleaner;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.utils.AppCacheCleaner;

class ClearCacheRunnable implements Runnable {
    final AppInfoFragment fragment;

    ClearCacheRunnable(AppInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppStorageCleaner.getInstance().deleteById(fragment.appId);
        Application context = RVProxy
            .get(RVEnvironmentService.class)
            .getApplicationContext();
        if (fragment.zCachePackageName != null) {
            RVProxy.get(IZCacheProxy.class).removeAZCache(fragment.zCachePackageName);
        }
        AppCacheCleaner.clearAppCache(context, fragment.appId);
        // getView() returns null once the fragment's view is destroyed, so the toast is skipped then.
        View view = fragment.getView();
        if (view != null) {
            view.post(new ClearCacheToastRunnable(this));
        }
    }
}
