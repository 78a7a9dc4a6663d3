package com.alibaba.cun.superb.main.home.repository

import android.content.Context
import com.alibaba.fastjson.JSONObject

/**
 * 缓存接口
 */
interface IDataRepository {
    /**
     * Returns null on a miss so lookups can fall through to the next store.
     */
    fun getCache(context: Context, key: String): JSONObject?
    fun saveCache(context: Context, key: String, cache: String)
    fun clear()
}
