package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.NonNull;

/**
 * How a storage is made: its module (folder) name, whether it is encrypted, kept per user
 * (isolation), visible to other apps, and its size caps in bytes.
 */
public class StorageConfig2 {
    public final String moduleName;
    public final boolean encrypted;
    public final boolean isolation;
    public final boolean visible;
    public final long maxInternalSize;
    public final long maxExternalSize;

    public StorageConfig2() {
        this(new Builder());
    }

    public StorageConfig2(@NonNull String moduleName) {
        this(new Builder().setModuleName(moduleName));
    }

    public StorageConfig2(boolean encrypted, boolean isolation, @NonNull String moduleName) {
        this(new Builder().setEncrypted(encrypted).setIsolation(isolation).setModuleName(moduleName));
    }

    private StorageConfig2(Builder builder) {
        moduleName = builder.moduleName;
        encrypted = builder.encrypted;
        isolation = builder.isolation;
        visible = builder.visible;
        maxInternalSize = builder.maxInternalSize;
        maxExternalSize = builder.maxExternalSize;
    }

    public static class Builder {
        private String moduleName = "default";
        private boolean encrypted;
        private boolean isolation;
        private boolean visible;
        private long maxInternalSize;
        private long maxExternalSize;

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        public Builder setIsolation(boolean isolation) {
            this.isolation = isolation;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setMaxInternalSize2(long maxInternalSize) {
            this.maxInternalSize = maxInternalSize;
            return this;
        }

        public Builder setMaxExternalSize(long maxExternalSize) {
            this.maxExternalSize = maxExternalSize;
            return this;
        }

        public StorageConfig2 build() {
            return new StorageConfig2(this);
        }
    }
}
