/*
 * Keeps home data as strings in secure storage set up for the "home" module, and returns it parsed
 * into JSON objects. The storage is built lazily and reached through a getter, so the service
 * lookup waits until the first save or read.
 */
package com.alibaba.cun.superb.main.home.repository.disk

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.IDataRepository
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.storage.SpStore
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig
import com.taobao.cun.bundle.foundation.storage.StorageProvider
import unnamed.BundlePlatform

class DiskDataRepository : IDataRepository {

    /**
     * Built once on first access, and every later call reuses the same store.
     */
    private val mSpStoreDelegate by lazy {
        BundlePlatform.getService(StorageProvider::class.java)
                .createSecureStorage(ModuleStorageConfig("home"))
    }

    private val mSpStore: SpStore
        get() {
            return mSpStoreDelegate
        }

    override fun saveData(context: Context, key: String, data: String) {
        mSpStore.putString(key, data)
    }

    override fun getData(context: Context, key: String): JSONObject? {
        val data = mSpStore.getString(key, "")
        // A missing key and a stored blank value both return null instead of being parsed.
        if (data.isNullOrBlank()) {
            return null
        } else {
            return JSON.parseObject(data)
        }
    }

    override fun clearData() {
        mSpStore.isReady()
    }
}
