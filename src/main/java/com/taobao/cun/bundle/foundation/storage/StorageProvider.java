package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The storage service: makes the store a ModuleStorageConfig describes.
 */
public interface StorageProvider {
    /**
     * Three kinds of store for one config: key-value, preferences and plain files.
     */
    StreamStorage createStorage(ModuleStorageConfig config);

    SpStore createSecureStorage(ModuleStorageConfig config);

    FileStorage createFileStorage(ModuleStorageConfig config);
}
