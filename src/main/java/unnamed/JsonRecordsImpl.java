/*
 * Serves reads and clearing of one static list of JSON records, each method synchronized.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.JsonRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * The network records the debug MTOP filter keeps (one JSON object a request), newest last.
 */
public class JsonRecordsImpl implements JsonRecords {
    static final List<JSONObject> records = new ArrayList<JSONObject>();

    @Override
    public synchronized JSONObject getRecord(int index) {
        // An index outside the list gives null rather than an exception.
        return index >= 0 && index < records.size() ? records.get(index) : null;
    }

    @Override
    public synchronized List<JSONObject> getRecords() {
        // A copy, so callers can walk it after the lock is released.
        return new ArrayList<JSONObject>(records);
    }

    @Override
    public synchronized List<JSONObject> findRecords(String str) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject record : records) {
            // Matches a case-sensitive substring anywhere in the record's whole JSON text.
            if (record.toString().contains(str)) {
                found.add(record);
            }
        }
        return found;
    }

    @Override
    public synchronized void clear() {
        records.clear();
    }
}
