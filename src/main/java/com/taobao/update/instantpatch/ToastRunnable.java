/*
 * A Runnable that shows its stored message as a long Toast through the data source's static
 * context. Toast creation needs a thread with a Looper, so run it on one such as the main thread.
 */
package com.taobao.update.instantpatch;

import android.widget.Toast;

import com.taobao.update.datasource.UpdateDataSource;

/**
 * 弹出一个长时间显示的 Toast
 */
class ToastRunnable implements Runnable {
    final InstantPatchUpdater updater;
    final String message;

    ToastRunnable(InstantPatchUpdater updater, String message) {
        this.updater = updater;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(UpdateDataSource.sContext, message, Toast.LENGTH_LONG).show();
    }
}
