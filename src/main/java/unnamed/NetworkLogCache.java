/*
 * In-memory store of network log entries, newest first, behind one lazily created instance. The
 * logging callbacks add to it and the provider reads from it. Reads go through filteredLogs:
 * snapshot and filterByApiName replace it, and getLog indexes into the latest of those lists.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkLogCache {

    private List<JSONObject> logs;
    /**
     * Last list returned by snapshot or filterByApiName; getLog reads it so indices match what the
     * caller was given.
     */
    private List<JSONObject> filteredLogs;

    private static NetworkLogCache instance;

    private NetworkLogCache() {
        logs = new ArrayList<JSONObject>();
        filteredLogs = new ArrayList<JSONObject>();
    }

    public static NetworkLogCache getInstance() {
        if (instance == null) {
            instance = new NetworkLogCache();
        }
        return instance;
    }

    public List<JSONObject> snapshot() {
        // A copy, so entries added later do not shift the indices getLog uses.
        filteredLogs = new ArrayList<JSONObject>(logs);
        return filteredLogs;
    }

    public JSONObject getLog(int index) {
        // An index at or past the end gives null.
        if (index < filteredLogs.size()) {
            return filteredLogs.get(index);
        }
        return null;
    }

    public void addLog(JSONObject log) {
        // Inserting at index 0 keeps the newest entry first.
        logs.add(0, log);
    }

    public void clear() {
            // Only logs is emptied; filteredLogs keeps the previous view until the next snapshot
            // or filter.
            logs.clear();
    }

    public List<JSONObject> filterByApiName(String apiName) {
        // A null or empty name returns every entry.
        if (StringUtils.isEmpty(apiName)) {
            return snapshot();
        }
        List<JSONObject> newFilteredLogs = new ArrayList<JSONObject>();
        for (JSONObject log : logs) {
            // Substring match, e.g. "a.b" matches "mtop.a.b/1.0/".
            if (StringUtils.isNotEmpty(log.getString("apiName")) && log.getString("apiName").contains(apiName)) {
                newFilteredLogs.add(log);
            }
        }
        this.filteredLogs = newFilteredLogs;
        return filteredLogs;
    }
}
