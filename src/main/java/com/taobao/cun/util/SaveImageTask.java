/*
 * Runnable that holds a context, bitmap and callback and, on run, passes them to
 * ImageHelper.saveImage on whatever thread runs it, so the callback fires there too.
 */
package com.taobao.cun.util;

import android.content.Context;
import android.graphics.Bitmap;

public final class SaveImageTask implements Runnable {

    public final Context context;
    public final Bitmap bitmap;
    public final ImageHelper.ImageSaveCallback callback;

    public SaveImageTask(Context context, Bitmap bitmap, ImageHelper.ImageSaveCallback callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageHelper.saveImage(context, bitmap, callback);
    }
}
