/*
 * Reads return whatever AssetJsonReader.parseJsonAsset yields for the given context and key.
 * Saving and clearing do nothing, so nothing written through this repository changes later reads.
 */
package com.alibaba.cun.superb.main.home.repository.mock

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.IDataRepository
import com.alibaba.fastjson.JSONObject
import unnamed.AssetJsonReader

class MockDataRepository : IDataRepository {

    override fun getData(context: Context, key: String): JSONObject? {
        return AssetJsonReader.parseJsonAsset(context, key)
    }

    override fun clearData() {
    }

    override fun saveData(context: Context, key: String, data: String) {

    }
}
