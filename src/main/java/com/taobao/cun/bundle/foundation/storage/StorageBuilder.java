package com.taobao.cun.bundle.foundation.storage;

import com.taobao.alivfssdk.cache.ac;

import java.io.File;

import unnamed.FileStorageImpl;
import unnamed.PrefsStorage;
import unnamed.RuntimeConfig;
import unnamed.VfsStorage;

/**
 * Builds the stores of one config: key-value files under the app's files dir, preferences (values
 * kept encrypted when the config says so) and plain files.
 */
public class StorageBuilder {
    private final ModuleStorageConfig config;

    public StorageBuilder(ModuleStorageConfig config) {
        this.config = config;
    }

    public StreamStorage createStorage(int version) {
        // For app "cun", version 2 and module "order", this gives filesDir/cun_v2/order. A new
        // version gets a fresh directory, and this code leaves the old one on disk.
        File dir = new File(RuntimeConfig.getApplication().getFilesDir(),
                StorageConfig.getInstance().getAppName() + "_v" + version + File.separator + config.moduleName);
        return new VfsStorage(new ac(dir), config.isolation, config.encrypted);
    }

    public SpStore createSecureStorage() {
        return new PrefsStorage(config.moduleName, config.isolation, config.encrypted, null);
    }

    public FileStorage createFileStorage() {
        return new FileStorageImpl(config);
    }
}
