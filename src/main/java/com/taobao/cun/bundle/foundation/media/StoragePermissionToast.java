/*
 * Denial action for the storage permission request; when run, it shows a long toast asking the
 * user to enable storage access in settings.
 */
package com.taobao.cun.bundle.foundation.media;

import android.content.Context;
import android.widget.Toast;

public class StoragePermissionToast implements Runnable {
    public final DefaultMediaSaver saver;
    public final Context context;

    public StoragePermissionToast(DefaultMediaSaver saver, Context context) {
        this.saver = saver;
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, "请到设置中开启存储访问权限", Toast.LENGTH_LONG).show();
    }
}
