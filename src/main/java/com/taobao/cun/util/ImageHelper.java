/*
 * Saves a bitmap as a JPEG under DCIM/Camera, registers it with the media store and broadcasts a
 * media scan. saveImageAsync wraps the same work in a SaveImageTask for the shared executor, so
 * its callback runs on whatever thread runs that task. Each failure step calls onFailure once and
 * stops; onSuccess gets the written file.
 */
package com.taobao.cun.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.network.ExecutorManager;

import java.io.File;
import java.io.FileOutputStream;

public class ImageHelper {

    public static final String TAG = "ImageHelper";

    public static void saveImageAsync(@NonNull Context context, @NonNull Bitmap bitmap, @Nullable ImageSaveCallback callback) {
        ExecutorManager.execute(new SaveImageTask(context, bitmap, callback));
    }

    public static void saveImage(@NonNull Context context, @NonNull Bitmap bitmap, @Nullable ImageSaveCallback callback) {
        if (context == null || bitmap == null) {
            CunLogger.error(TAG, "params is null");
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // Hardcoded camera folder on shared storage; mkdir below makes only the last level, so a
        // missing DCIM parent leaves it uncreated and the write fails.
        String PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        File dir = new File(PATH);
        if (!dir.exists()) {
            CunLogger.error(TAG, "dir not exists");
            dir.mkdir();
        }
        // Millisecond timestamp keeps names distinct, e.g. "cunshare_<millis>.jpg".
        String cameraFileName = "cunshare_" + System.currentTimeMillis() + ".jpg";
        File file = new File(dir, cameraFileName);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            // Quality 100 is maximum JPEG quality; PNG or alpha data is flattened to JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        try {
            // A failure here still leaves the JPEG already written on disk.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), cameraFileName, null);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // 通知multimedia刷新文件列表
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath()));
        context.sendBroadcast(intent);
        if (callback != null) {
            callback.onSuccess(file);
        }
    }

    public interface ImageSaveCallback {
        void onSuccess(File file);
        void onFailure();
    }
}
