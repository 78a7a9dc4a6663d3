package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The storage bundle's service: makes stream, key-value (secure) and file storages.
 */
public interface StorageProvider {

    StreamStorage createStorage(StorageConfig2 config);

    SpStore createSecureStorage(StorageConfig2 config);

    @NonNull
    FileStorage createFileStorage(@Nullable StorageConfig2 config);
}
