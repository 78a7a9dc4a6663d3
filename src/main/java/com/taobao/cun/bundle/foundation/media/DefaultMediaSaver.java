/*
 * Saves a media file by splitting its name into base and extension, defaulting a null file type,
 * and asking for external-storage write permission before any work starts. If permission is
 * granted, a SaveMediaRunnable submits a FilePreviewer to this saver's thread pool, which it
 * reaches through the static getExecutor. If permission is denied, a StoragePermissionToast is
 * shown.
 */
package com.taobao.cun.bundle.foundation.media;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.network.ExecutorManager;

import java.util.concurrent.ExecutorService;

import unnamed.LocationListener;

/**
 * 默认媒体保存器
 */
public final class DefaultMediaSaver implements MediaSaver {
    private final ExecutorService executor = ExecutorManager.getInstance().getThreadPool();

    /**
     * Static accessor that SaveMediaRunnable uses to reach the pool of the saver it was built
     * with.
     */
    public static ExecutorService getExecutor(DefaultMediaSaver thiz) {
        return thiz.executor;
    }

    @Override
    public void saveFile(@NonNull Context context, @Nullable String directory, @NonNull String fileName, @NonNull String bytesFilePath, @Nullable FileIdType fileIdType, long quality, @Nullable LocationListener callback) {
        // Splits at the last dot, so "a.b.jpg" gives the name "a.b" and the extension "jpg". A
        // name with no dot keeps its full text and gets an empty extension.
        int dotIndex = fileName.lastIndexOf('.');
        String extension;
        if (dotIndex == -1) {
            extension = "";
        } else {
            extension = fileName.substring(dotIndex + 1);
            fileName = fileName.substring(0, dotIndex);
        }
        saveFileToFolder(context, directory, fileName, extension, bytesFilePath, fileIdType, quality, callback);
    }

    @Override
    public void saveFileToFolder(@NonNull Context context, @Nullable String directory, @NonNull String fileName, @NonNull String extension, @NonNull String bytesFilePath, @Nullable FileIdType fileIdType, long quality, @Nullable LocationListener callback) {
        // A null type becomes GENERAL, so the granted task never carries null.
        if (null == fileIdType) {
            fileIdType = FileIdType.GENERAL;
        }
        com.taobao.runtimepermission.PermissionHelper.with(
                context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
        ).setRationale(
                "文件预览功能需要使用您的存储访问权限"
        ).onGranted(
                new SaveMediaRunnable(this, context, directory, fileName, extension, bytesFilePath, fileIdType, quality, callback)
        ).onDenied(
                new StoragePermissionToast(this, context)
        ).execute();
    }
}
