/*
 * Shows the cache-cleared toast using the context of the fragment held by the ClearCacheRunnable
 * that posted it.
 */
package com.alibaba.triver.tools;

import unnamed.ToastHelper;

class ClearCacheToastRunnable implements Runnable {
    final ClearCacheRunnable task;

    ClearCacheToastRunnable(ClearCacheRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastHelper.show(task.fragment.getContext(), "清除缓存成功~");
    }
}
