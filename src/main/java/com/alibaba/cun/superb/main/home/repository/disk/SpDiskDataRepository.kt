/*
 * Caches home data as strings in secure storage for the "home" module and returns it parsed into
 * JSON objects. It mirrors DiskDataRepository but implements the DataRepository method names.
 */
package com.alibaba.cun.superb.main.home.repository.disk

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.DataRepository
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.storage.SpStore
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig
import com.taobao.cun.bundle.foundation.storage.StorageProvider
import unnamed.BundlePlatform

class SpDiskDataRepository :DataRepository {

    /**
     * Created lazily on first use, so the storage service is looked up only once.
     */
    private val mISpStorageDelegate by lazy {
        BundlePlatform.getService(StorageProvider::class.java)
                .createSecureStorage(ModuleStorageConfig("home"))
    }

    private val mISpStorage2: SpStore
        get() {
            return mISpStorageDelegate
        }

    override fun saveCache(context: Context, key: String, data: String) {
        mISpStorage2.putString(key, data)
    }

    override fun getCache(context: Context, key: String): JSONObject? {
        val pref = mISpStorage2.getString(key, "")
        // A missing key and a stored blank string both give null; any other content goes to
        // JSON.parseObject, and parse errors are not caught here.
        if (pref.isNullOrBlank()) {
            return null
        } else {
            return JSON.parseObject(pref)
        }
    }

    override fun clear() {
        mISpStorage2.isReady()
    }
}
