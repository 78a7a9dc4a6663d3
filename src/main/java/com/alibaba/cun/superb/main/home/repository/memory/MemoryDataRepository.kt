/*
 * Holds home data in an in-memory map and parses each string once, at save time, so reads return
 * the stored JSONObject directly; nothing outlives the instance.
 */
package com.alibaba.cun.superb.main.home.repository.memory

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.IDataRepository
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class MemoryDataRepository : IDataRepository {

    private val mMemoryCache: MutableMap<String, JSONObject> = mutableMapOf()

    override fun saveData(context: Context, key: String, data: String) {
        // Saving under an existing key replaces the earlier object.
        mMemoryCache[key] = JSON.parseObject(data)
    }

    override fun getData(context: Context, key: String): JSONObject? {
        return mMemoryCache[key]
    }

    override fun clearData() {
        mMemoryCache.clear()
    }
}
