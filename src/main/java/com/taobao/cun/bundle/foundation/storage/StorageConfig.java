/*
 * Holds process-wide storage settings, namely the app name and an optional encryption processor,
 * in one lazily created singleton that StorageActivator fills at startup.
 */
package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.storage.processor.IEncryptDecryptProcessor;

public final class StorageConfig {

    /**
     * Default value, used until setAppName is called.
     */
    private String appName = "cuntao";

    @Nullable
    private IEncryptDecryptProcessor encryptDecryptProcessor = null;

    /**
     * Holder idiom: INSTANCE is created when this class is first used, and the JVM runs that class
     * initialization once.
     */
    public static class InstanceHolder {
        private static final StorageConfig INSTANCE = new StorageConfig();

        private InstanceHolder() {
        }

        public static StorageConfig getInstance() {
            return INSTANCE;
        }
    }

    public static StorageConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    private StorageConfig() {
        ;
    }

    @NonNull
    public String getAppName() {
        return appName;
    }

    public void setAppName(@NonNull String appEngName) {
        this.appName = appEngName;
    }

    @Nullable
    public IEncryptDecryptProcessor getEncryptDecryptProcessor() {
        return encryptDecryptProcessor;
    }

    /**
     * Once set, the processor cannot be reset to null through this class.
     */
    public void setEncryptDecryptProcessor(@NonNull IEncryptDecryptProcessor encryptDecryptProcessor) {
        this.encryptDecryptProcessor = encryptDecryptProcessor;
    }
}
