/*
 * Exposes the NetworkLogCache instance through JsonRecords, with each method passing straight to
 * one cache call. getRecord therefore indexes the list returned by the latest getRecords or
 * findRecords.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.JsonRecords;

import java.util.List;

public class NetworkLogProvider implements JsonRecords {
    @Override
    public List<JSONObject> getRecords() {
        return NetworkLogCache.getInstance().snapshot();
    }

    @Override
    public List<JSONObject> findRecords(String apiName) {
        return NetworkLogCache.getInstance().filterByApiName(apiName);
    }

    @Override
    public JSONObject getRecord(int index) {
        return NetworkLogCache.getInstance().getLog(index);
    }

    @Override
    public void clear() {
        NetworkLogCache.getInstance().clear();
    }
}
