package com.taobao.cun.bundle.foundation.storage;

/**
 * Names one store that StorageProvider creates.
 */
public class StorageConfig2 {

    private final String name;

    public StorageConfig2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
