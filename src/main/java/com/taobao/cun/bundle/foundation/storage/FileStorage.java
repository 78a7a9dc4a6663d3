/*
 * Declares a path-based file storage contract in which most operations come in pairs. One form
 * takes only a path. The other also takes optional vendor and storage names that select a mirror
 * file. Reads return nullable streams or text, and most writes report success as a boolean.
 * Listing runs either synchronously through listFiles or asynchronously through a StorageCallback,
 * while isAvailable and isMounted report the storage state.
 */
package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.StorageCallback;
import unnamed.StorageScope;

public interface FileStorage {
    boolean delete(@NonNull String path);

    /**
     * 删除镜像文件，vendor和storage的传参必须保持一致
     */
    boolean delete(@NonNull String path, @Nullable String vendor, @Nullable String storage);

    /**
     * Single-path existence check; exists2 is its mirror-file counterpart taking vendor and
     * storage.
     */
    boolean exists3(@NonNull String path);

    /**
     * 文件是否存在，vendor和storage的传参必须保持一致
     */
    boolean exists2(@NonNull String path, @Nullable String vendor, @Nullable String storage);

    /**
     * May return null, so callers must check the stream before reading from it.
     */
    @Nullable
    InputStream openInput(@NonNull String path);

    /**
     * 打开输入流，从镜像文件获取数据，vendor和storage的传参必须保持一致
     */
    @Nullable
    InputStream openInput(@NonNull String path, @Nullable String vendor, @Nullable String storage);

    /**
     * May return null, so callers must check the stream before writing to it.
     */
    @Nullable
    OutputStream openOutput(@NonNull String path);

    /**
     * 打开输出流，数据写入镜像文件，vendor和storage的传参必须保持一致
     */
    @Nullable
    OutputStream openOutput(@NonNull String path, @Nullable String vendor, @Nullable String storage);

    @WorkerThread
    boolean writeStream(@NonNull String path, @NonNull InputStream stream);

    /**
     * 从输入流写入数据到镜像文件
     */
    @WorkerThread
    boolean writeStream(@NonNull String path, @Nullable String vendor, @Nullable String storage, @NonNull InputStream stream);

    /**
     * 复制文件到镜像文件
     */
    boolean copy(@NonNull String src, @Nullable String dest, @Nullable String vendor, @Nullable String storage);

    /**
     * Returns nothing, so callers get no signal about whether the directory was removed.
     */
    void deleteDir(@NonNull String path);

    void deleteDir(@NonNull String path, @Nullable String vendor, @Nullable String storage);

    /**
     * {@link unnamed.StorageScope}.
     */
    @Nullable
    @Deprecated
    String getPath(@StorageScope String subDir);

    /**
     * 获取子文件
     */
    @NonNull
    List<String> listFiles(@NonNull String dir, @Nullable String ext);

    /**
     * Results come through the callback rather than a return value, and storage is limited to
     * StorageScope values.
     */
    void listAsync(@StorageScope String storage, @NonNull StorageCallback<String> callback);

    /**
     * Like listAsync but scoped to the given directory; dir carries no null annotation.
     */
    void listAsyncIn(@StorageScope String storage, String dir, @NonNull StorageCallback<String> callback);

    /**
     * 文件大小
     */
    long getSize(@NonNull String path);

    /**
     * 镜像文件大小，vendor和storage的传参必须保持一致
     */
    long getSize(@NonNull String path, @Nullable String vendor, @Nullable String storage);

    /**
     * The stored file's full path, or null when it does not exist.
     */
    @Nullable
    String readText(@NonNull String path);

    /**
     * The mirror file's full path, or null; vendor和storage的传参必须保持一致
     */
    @Nullable
    String readText(@NonNull String text, @Nullable String vendor, @Nullable String storage);

    /**
     * 从文件导入数据，复制一份到目标路径
     */
    void importFile(@Nullable File srcFile, @NonNull String destPath, boolean deleteOrigin);

    /**
     * Separate from isMounted; the two checks answer different questions about the storage state.
     */
    boolean isAvailable();

    boolean isMounted();
}
