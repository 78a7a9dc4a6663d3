/*
 * Wraps a DataCallback as a ResultCallback. A non-null success result is serialized once per
 * repository and saved under memoryKey in memory and under diskKey on disk, then passed on
 * unchanged.
 */
package com.alibaba.cun.superb.main.home.repository

import android.content.Context
import com.alibaba.cun.thdinamicx.core.ResultCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 缓存响应结果
 */
class CachingCallback(private val context: Context,
                              private val memoryKey: String,
                              private val diskKey: String,
                              private val callback: DataCallback) : ResultCallback {

    override fun onSuccess(result: JSONObject?) {
        result?.let {
            DataRepositoryManager2.mMemoryDataRepository.saveCache(context, memoryKey, JSON.toJSONString(it))
            DataRepositoryManager2.mDiskDataRepository.saveCache(context, diskKey, JSON.toJSONString(it))
            callback.onSuccess(result)
        }
    }

    override fun onError(message: String?) {
        // A null message becomes "Unknown Error", because DataCallback.onError takes only a
        // non-null String.
        callback.onError(message ?: "Unknown Error")
    }
}
