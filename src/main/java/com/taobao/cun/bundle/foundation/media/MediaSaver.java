package com.taobao.cun.bundle.foundation.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;

import unnamed.LocationListener;

/**
 * 媒体保存器接口
 */
public interface MediaSaver {

    /**
     * 保存媒体文件
     * @param context 上下文
     * @param directory 子目录名字
     * @param fileName 文件名字
     * @param bytesFilePath 源文件路径
     * @param fileIdType 文件类型
     * @param quality 图片质量
     * @param callback 保存后的回调监听器
     */
    void saveFile(@NonNull Context context,
                  @Nullable String directory,
                  @NonNull String fileName,
                  @NonNull String bytesFilePath,
                  @Nullable FileIdType fileIdType,
                  long quality,
                  @Nullable LocationListener callback);

    /**
     * 指定文件扩展名保存媒体文件
     * @param context 上下文
     * @param directory 子目录名字
     * @param fileName 文件名字
     * @param extension 文件扩展名
     * @param bytesFilePath 源文件路径
     * @param fileIdType 文件类型
     * @param quality 图片质量
     * @param callback 保存后的回调监听器
     */
    void saveFileToFolder(@NonNull Context context, @Nullable String directory, @NonNull String fileName, @NonNull String extension, @NonNull String bytesFilePath, @Nullable FileIdType fileIdType, long quality, @Nullable LocationListener callback);
}
