/*
 * Holds parsed JSON objects in a map owned by each instance. Saving parses the string once,
 * reading returns that object, and nothing is written to disk.
 */
package unnamed

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.DataRepository
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class InMemoryJsonRepository : DataRepository {
    private val cache = mutableMapOf<String, JSONObject>()

    override fun saveCache(context: Context, key: String, data: String) {
        // A repeated key replaces the earlier object.
        cache[key] = JSON.parseObject(data)
    }

    override fun getCache(context: Context, key: String): JSONObject? {
        return cache[key]
    }

    override fun clear() {
        cache.clear()
    }
}
