/*
 * Plain settings for one storage module, set through public fields, one of three constructors, or
 * the Builder. Unset values are the module name default, false for every flag, and size caps of 0.
 */
package com.taobao.cun.bundle.foundation.storage;

/**
 * What one store is: its module name, whether it is kept per user (isolation), encrypted, visible
 * to the media scanner, and its size caps.
 */
public class ModuleStorageConfig {
    public String moduleName = "default";
    public boolean isolation;
    public boolean encrypted;
    public boolean visible;
    public long maxInternalSize;
    public long maxExternalSize;

    public ModuleStorageConfig() {
    }

    public ModuleStorageConfig(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * This form leaves visible false and both size caps at 0.
     */
    public ModuleStorageConfig(boolean isolation, boolean encrypted, String moduleName) {
        this.isolation = isolation;
        this.encrypted = encrypted;
        this.moduleName = moduleName;
    }

    public static class Builder {
        /**
         * The builder edits one instance, and build returns that same instance every time, so
         * setters called after build change configs already handed out.
         */
        private final ModuleStorageConfig config = new ModuleStorageConfig();

        public Builder setModuleName(String moduleName) {
            config.moduleName = moduleName;
            return this;
        }

        public Builder setEncrypted(boolean encrypted) {
            config.encrypted = encrypted;
            return this;
        }

        public Builder setIsolation(boolean isolation) {
            config.isolation = isolation;
            return this;
        }

        public Builder setVisible(boolean visible) {
            config.visible = visible;
            return this;
        }

        /**
         * Stores its argument in maxInternalSize without any check, so a negative size is kept as
         * given.
         */
        public Builder setMaxInternalSize2(long size) {
            config.maxInternalSize = size;
            return this;
        }

        public Builder setMaxExternalSize(long size) {
            config.maxExternalSize = size;
            return this;
        }

        public ModuleStorageConfig build() {
            return config;
        }
    }
}
