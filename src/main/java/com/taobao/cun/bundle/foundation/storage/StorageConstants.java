/*
 * Holds constant directory and file names for storage and cannot be instantiated.
 */
package com.taobao.cun.bundle.foundation.storage;

public final class StorageConstants {
    private StorageConstants() {
        // Even reflective construction fails here.
        throw new IllegalStateException("shouldn't init instance!");
    }

    public static final String VENDOR_DIR = "Alibaba";
    public static final String STORAGE_DIR = "CunStorage";
    public static final String NO_MEDIA_FILE = ".nomedia";
}
