package com.taobao.cun.bundle.foundation.storage;

/**
 * Storage service: creates the named key-value stores.
 */
public interface StorageProvider {
    SpStore createSecureStorage(StorageConfig2 config);
}
