/*
 * Handles storage method calls: each public method reads a module name and a key from the call,
 * checks them, acts on a per-module SpStore and reports through the ResultCallback with onSuccess
 * or onError. Missing module names fall back to "default", so such calls share one store. Stores
 * come from the StorageProvider on first use per module and are cached, so later calls for the
 * same module reuse one instance. Lists and maps are saved as JSON text under their key and turned
 * back into structures with JSON.parse when read.
 */
package com.taobao.cun.bundle.foundation.storage.flutter

import android.support.annotation.Keep
import com.alibaba.fastjson.JSON
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.storage.SpStore
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig
import com.taobao.cun.bundle.foundation.storage.StorageProvider
import unnamed.BundlePlatform

/**
 * Storage call handler
 */
@Keep
class StorageCallHandler {

    /**
     * Looked up through BundlePlatform on first access, which happens on the first getStorage call
     * for a module not yet cached.
     */
    private val mStorageService: StorageProvider by lazy {
        BundlePlatform.getService(StorageProvider::class.java)
    }

    /**
     * Caches one SpStore per module name; entries are added by getStorage and never removed.
     */
    private val mSpStorageMap = mutableMapOf<String, SpStore>()

    /**
     * Returns the cached store or creates a secure one with ModuleStorageConfig(moduleName). A
     * null result from the provider makes requireNotNull throw IllegalArgumentException. Only
     * saveListValue and saveMapValue catch that exception, because their getStorage call sits
     * inside their try block.
     */
    private fun getStorage(moduleName: String): SpStore {
        var storage = mSpStorageMap[moduleName]
        if (storage == null) {
            storage = requireNotNull(mStorageService.createSecureStorage(ModuleStorageConfig(moduleName)))
            // The store is cached only after it is created, so a failed creation is tried again on
            // the next call.
            mSpStorageMap[moduleName] = storage
        }
        return storage
    }

    fun saveInt(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        val value = call.getArgument<Int>("value")
        // A blank key such as "  " is rejected like a null one, and a null value is rejected too,
        // with nothing written.
        if (key.isNullOrBlank() || value == null) {
            resultCallback.onError(null, "key or value is null", null)
        } else {
            getStorage(moduleName).putInt(key, value)
            // The success payload is a fixed message, not the stored value.
            resultCallback.onSuccess("Call is success, return nothing")
        }
    }

    fun saveBool(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        val value = call.getArgument<Boolean>("value")
        if (key.isNullOrBlank() || value == null) {
            resultCallback.onError(null, "key or value is null", null)
        } else {
            getStorage(moduleName).putBoolean(key, value)
            resultCallback.onSuccess("Call is success, return nothing")
        }
    }

    fun saveString(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        val value = call.getArgument<String>("value")
        if (key.isNullOrBlank() || value == null) {
            resultCallback.onError(null, "key or value is null", null)
        } else {
            getStorage(moduleName).putString(key, value)
            resultCallback.onSuccess("Call is success, return nothing")
        }
    }

    fun saveListValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        val value = call.getArgument<List<*>>("value")
        if (key.isNullOrBlank() || value == null) {
            resultCallback.onError(null, "key or value is null", null)
        } else {
            try {
                // The list is written as JSON text, so [1, 2] is stored as the string "[1,2]".
                // getStringValue on the same key returns that text.
                getStorage(moduleName).putString(key, JSON.toJSONString(value))
                resultCallback.onSuccess("Call is success, return nothing")
            } catch (e: Exception) {
                // A failure is reported with the exception message. A null message becomes the
                // text "null" through string interpolation.
                resultCallback.onError(null, "${e.message}", null)
            }

        }
    }

    fun saveMapValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        val value = call.getArgument<Map<*, *>>("value")
        if (key.isNullOrBlank() || value == null) {
            resultCallback.onError(null, "key or value is null", null)
        } else {
            try {
                // A map is stored the same way, so {a=1} becomes the string {"a":1}.
                getStorage(moduleName).putString(key, JSON.toJSONString(value))
                resultCallback.onSuccess("Call is success, return nothing")
            } catch (e: Exception) {
                resultCallback.onError(null, "${e.message}", null)
            }
        }
    }

    fun getIntValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        if (key.isNullOrBlank()) {
            resultCallback.onError(null, "key is null", null)
        } else {
            // A missing key yields the default 0, which cannot be told apart from a stored 0.
            resultCallback.onSuccess(getStorage(moduleName).getInt(key, 0))
        }
    }

    fun getStringValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        if (key.isNullOrBlank()) {
            resultCallback.onError(null, "key is null", null)
        } else {
            // A missing key yields the default empty string.
            resultCallback.onSuccess(getStorage(moduleName).getString(key, ""))
        }
    }

    fun getBoolValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        if (key.isNullOrBlank()) {
            resultCallback.onError(null, "key is null", null)
        } else {
            // A missing key yields false, the same as a stored false.
            resultCallback.onSuccess(getStorage(moduleName).getBoolean(key, false))
        }
    }

    fun getListValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        if (key.isNullOrBlank()) {
            resultCallback.onError(null, "key is null", null)
        } else {
            val valueStr = getStorage(moduleName).getString(key, "")
            // The empty-string default marks a missing key, which is reported as a successful null
            // rather than an error.
            if (valueStr.isNullOrBlank()) {
                resultCallback.onSuccess(null)
            } else {
                try {
                    // JSON.parse returns whatever structure the text holds without checking that
                    // it is a list. A map saved with saveMapValue under this key comes back as an
                    // object.
                    resultCallback.onSuccess(JSON.parse(valueStr))
                } catch (e: Exception) {
                    resultCallback.onError(null, "${e.message}", null)
                }
            }
        }
    }

    fun getMapValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        if (key.isNullOrBlank()) {
            resultCallback.onError(null, "key is null", null)
        } else {
            val valueStr = getStorage(moduleName).getString(key, "")
            if (valueStr.isNullOrBlank()) {
                resultCallback.onSuccess(null)
            } else {
                try {
                    // This path is the same as getListValue, so either method can read values
                    // written by saveListValue or saveMapValue.
                    resultCallback.onSuccess(JSON.parse(valueStr))
                } catch (e: Exception) {
                    resultCallback.onError(null, "${e.message}", null)
                }
            }
        }
    }

    fun removeValue(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument<String>("moduleName") ?: "default"
        val key = call.getArgument<String>("key")
        if (key.isNullOrBlank()) {
            resultCallback.onError(null, "key is null", null)
        } else {
            getStorage(moduleName).remove(key)
            // Success is reported once remove returns, with a fixed message and no sign of whether
            // the key existed.
            resultCallback.onSuccess("call is success, return nothing")
        }
    }

}
