/*
 * Two cache contracts: each stores a string under a key, reads it back as a nullable JSON object,
 * and can be cleared.
 */
package com.alibaba.cun.superb.main.home.repository

import android.content.Context

import com.alibaba.fastjson.JSONObject

interface IDataRepository {

    fun saveData(context: Context, key: String, data: String)

    fun getData(context: Context, key: String): JSONObject?

    fun clearData()
}

/**
 * 缓存接口
 */
interface DataRepository {
    fun getCache(context: Context, key: String): JSONObject?
    fun saveCache(context: Context, key: String, cache: String)
    fun clear()
}
