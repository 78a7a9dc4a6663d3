/*
 * Starts and stops the storage bundle. selfStart may run an adapter setup call, reads bundle
 * parameters into the shared StorageConfig, and registers the LegacyStorage and StorageProvider
 * services. Parameters are applied to StorageConfig before those services are registered. selfStop
 * unregisters both services.
 */
package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.storage.processor.IEncryptDecryptProcessor;
import com.taobao.cun.util.CunLogger;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ModuleInfo;
import unnamed.RuntimeConfig;
import unnamed.StorageAdapterDelegate;
import unnamed.StorageFactory;

@ModuleInfo
public class StorageActivator extends IniBundleActivator {

    private static final String APP_ENG_NAME                  = "app-eng-name";
    private static final String ENCRY_DECRY_PROCESSOR         = "encry_decry_processor";

    @Nullable
    private IEncryptDecryptProcessor encryptDecryptProcessor;

    @Override
    public void selfStart(Map<String, Object> params) {
        // The adapter call runs only when debug mode is off.
        if (!RuntimeConfig.isDebugEnabled()) {
            com.taobao.alivfsadapter.a.a().a(RuntimeConfig.getApplication(), null, new StorageAdapterDelegate());
        }
        setActivatorParams(params);
        BundlePlatform.registerService(LegacyStorage.class, new PreferenceStorage());
        BundlePlatform.registerService(StorageProvider.class, new StorageFactory());
    }

    @Override
    public void selfStop() {
        BundlePlatform.unregisterService(LegacyStorage.class);
        BundlePlatform.unregisterService(StorageProvider.class);
    }

    private void setActivatorParams(Map<String, Object> params) {
        // Null or empty params leave StorageConfig at its defaults and skip both setup steps.
        if (params == null || params.size() == 0) {
            return;
        }
        // Both values are cast to String, so a non-String value under either key throws
        // ClassCastException.
        initAppName((String) params.get(APP_ENG_NAME));
        initEncryDecryFilter((String) params.get(ENCRY_DECRY_PROCESSOR));
    }

    private void initAppName(String appEngName) {
        // A non-empty params map that lacks app-eng-name, or has it empty, throws here and stops
        // selfStart before any service is registered.
        if (TextUtils.isEmpty(appEngName)) {
            throw new IllegalArgumentException("Plz set app-eng-name property in bundles_config.ini file!");
        }
        StorageConfig.getInstance().setAppName(appEngName);
    }


    private void initEncryDecryFilter(@Nullable String encryDecryProceeorClazz) {
        // Without a class name no encryption processor is set.
        if (TextUtils.isEmpty(encryDecryProceeorClazz)) {
            return;
        }
        try {
            // Loads the class by name and builds it through its no-argument constructor.
            Class<?> encryFilterClazz = Class.forName(encryDecryProceeorClazz);
            Object instance = encryFilterClazz.newInstance();
            // An instance of any other type is dropped without error.
            if (instance instanceof IEncryptDecryptProcessor) {
                encryptDecryptProcessor = (IEncryptDecryptProcessor) instance;
                StorageConfig.getInstance().setEncryptDecryptProcessor(encryptDecryptProcessor);
            }
        } catch (Exception e) {
            // Any reflection failure is logged, and startup continues without a processor.
            CunLogger.logStackTrace(e);
        }
    }
}
