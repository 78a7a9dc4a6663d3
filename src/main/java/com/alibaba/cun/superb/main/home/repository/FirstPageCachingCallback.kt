/*
 * Works like the plain caching adapter, but the cacheResult flag fixed at construction decides
 * whether a success result is written to the memory and disk caches. A null success result is
 * turned into an error instead.
 */
package com.alibaba.cun.superb.main.home.repository

import android.content.Context
import com.alibaba.cun.thdinamicx.core.ResultCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 缓存响应结果（仅当 cacheResult 为 true 时写入缓存）
 */
 class FirstPageCachingCallback(val cacheResult: Boolean,
                                        private val context: Context,
                                        private val memoryKey: String,
                                        private val diskKey: String,
                                        private val callback: DataCallback) : ResultCallback {

    override fun onSuccess(result: JSONObject?) {
        result?.let {
            // When cacheResult is false, the result still reaches the callback and only the two
            // cache writes are skipped.
            if (cacheResult) {
                DataRepositoryManager2.mMemoryDataRepository.saveCache(context, memoryKey, JSON.toJSONString(it))
                DataRepositoryManager2.mDiskDataRepository.saveCache(context, diskKey, JSON.toJSONString(it))
            }
            callback.onSuccess(result)
        } ?: run {
            // A success with no body is reported through onError, so this path also notifies the
            // wrapped callback.
            callback.onError("request success, but result is null")
        }
    }

    override fun onError(message: String?) {
        callback.onError(message ?: "Unknown Error")
    }
}
