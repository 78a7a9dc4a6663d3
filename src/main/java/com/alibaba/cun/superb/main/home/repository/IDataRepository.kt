package com.alibaba.cun.superb.main.home.repository

import android.content.Context

import com.alibaba.fastjson.JSONObject

interface IDataRepository {

    fun saveData(context: Context, key: String, data: String)

    /**
     * The return value is nullable, so callers must handle a missing key.
     */
    fun getData(context: Context, key: String): JSONObject?

    fun clearData()
}
