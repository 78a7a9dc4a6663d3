/*
 * Answers reads by passing the key to AssetJsonReader.parseJsonAsset, while saves and clears do
 * nothing, so this repository never changes what it returns.
 */
package unnamed

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.DataRepository
import com.alibaba.fastjson.JSONObject

class StorageJsonRepository : DataRepository {

    override fun saveCache(context: Context, key: String, data: String) {
        // 不做任何处理
    }

    override fun getCache(context: Context, key: String): JSONObject? {
        return AssetJsonReader.parseJsonAsset(context, key)
    }

    override fun clear() {
        // 不做任何处理
    }
}
