package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The storage service: makes the store a StorageConfig2 describes.
 */
public interface StorageProvider {
    StreamStorage createStorage(StorageConfig2 config);

    SpStore createSecureStorage(StorageConfig2 config);

    FileStorage createFileStorage(StorageConfig2 config);
}
